/*
 * Maps each banner placement to its slot in the loaded ads config and passes that slot to the
 * platform banner. It also finds the Activity behind a context by unwrapping ContextWrapper
 * layers. The shared json reader skips keys it does not know.
 */
package online.galrozo.messenger.ads

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlinx.serialization.json.Json

/** The places a banner can stand, each with its slot in [AdBanners]. */
enum class AdBannerPlacement(val config: (AdBanners) -> AdBannerConfig) {
    SearchTop({ it.searchTop }),
    DialogTop({ it.dialogTop }),
    DrawerBottom({ it.drawerBottom }),
}

/** The banner of [placement] from the loaded ads config. */
@Composable
fun AdBannerSlot(placement: AdBannerPlacement, visible: Boolean, modifier: Modifier = Modifier) {
    // The placement's ordinal is passed along, so reordering the enum entries changes the value
    // the banner receives.
    PlatformBannerAd(placement.config(AdsConfigStore.current.banners), visible, placement.ordinal, modifier)
}

/** The activity behind a (possibly wrapped) context, or null. */
fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}

/**
 * The extension above also compiles to a static findActivity(Context). This name keeps the two JVM
 * signatures apart.
 */
@JvmName("findActivityOf")
fun findActivity(context: Context): Activity? = context.findActivity()

/** Reads ads.json; fields it does not know are skipped. */
internal val json = Json { ignoreUnknownKeys = true }
