/*
 * Shows a Yandex banner in Compose when an Android ad unit is configured and visible is true. A
 * factory remembered per screen width and config creates and loads the view, key replaces the view
 * when that factory changes, and onRelease destroys the old view.
 */
package online.galrozo.messenger.ads

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest

@Composable
fun PlatformBannerAd(
    config: AdBannerConfig,
    visible: Boolean,
    priority: Int,
    modifier: Modifier,
) {
    if (config.android.isBlank()) return // not configured → render nothing, no empty layout
    if (!visible) return // hidden → render nothing

    val widthDp = LocalConfiguration.current.screenWidthDp
    val heightDp = config.heightDp.dp

    Box(
        modifier = modifier.fillMaxWidth().height(heightDp),
        contentAlignment = Alignment.TopStart,
    ) {
        // A rotation that changes screenWidthDp, or a different config, yields a new factory and
        // so a new view with a fresh ad request; otherwise the same lambda survives recomposition.
        val factory = remember(widthDp, config) {
            { ctx: Context ->
                BannerAdView(ctx).apply {
                    // The ad is sized from the whole screen width, not the Box's measured width.
                    setAdSize(BannerAdSize.inline(ctx, widthDp, config.heightDp))
                    loadAd(AdRequest.Builder(config.android).build())
                }
            }
        }
        // Remembered without keys, so one release callback is kept across recompositions.
        val onRelease = remember {
            { v: BannerAdView -> v.destroy() }
        }
        // AndroidView calls its factory only once, so a new factory gets a new view through key.
        key(factory) {
            AndroidView(
                factory = factory,
                onRelease = onRelease,
                modifier = Modifier.fillMaxWidth().height(heightDp),
            )
        }
    }
}
