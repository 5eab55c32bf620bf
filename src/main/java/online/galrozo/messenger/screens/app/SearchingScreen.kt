/*
 * Shows the waiting view while a chat partner is being looked for. The view has an optional top ad
 * banner, an animated orb, a heading, badges that sum up the search filters, an online counter and
 * a stop button pinned to the bottom. SearchingScreen holds no state of its own: it draws whatever
 * filters and online count the caller passes and reports back only through onStop. SearchOrb
 * drives its ring and icon from one infinite transition, while genderLabel and agesLabel turn
 * filter fields into badge text. The previews wrap SearchingScreenDemo, which supplies fixed
 * sample data, in different device frames and themes.
 */
package online.galrozo.messenger.screens.app

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import kotlin.collections.setOf

import online.galrozo.messenger.ads.AdBannerPlacement
import online.galrozo.messenger.ads.AdBannerSlot
import online.galrozo.messenger.designsystem.components.display.TetBadge
import online.galrozo.messenger.designsystem.components.display.TetBadgeVariant
import online.galrozo.messenger.designsystem.components.forms.TetButton
import online.galrozo.messenger.designsystem.components.forms.TetButtonSize
import online.galrozo.messenger.designsystem.components.forms.TetButtonVariant
import online.galrozo.messenger.designsystem.foundation.TetIcon
import online.galrozo.messenger.designsystem.foundation.TetIcons
import online.galrozo.messenger.designsystem.preview.DeviceFrame
import online.galrozo.messenger.designsystem.preview.PreviewDevice
import online.galrozo.messenger.designsystem.theme.TetTheme
import online.galrozo.messenger.designsystem.theme.tetBrandGlow
import online.galrozo.messenger.model.Gender
import online.galrozo.messenger.model.SearchFilters
import online.galrozo.messenger.model.Topic

/**
 * Length of one ping cycle in milliseconds; the ring's scale and its fade both use it, so they
 * start and finish together.
 */
private const val PingMs = 1800

/**
 * Length of one full icon turn in milliseconds, separate from PingMs so the spin and the ring are
 * not in step.
 */
private const val SpinMs = 1100

/**
 * Recomposes whenever filters or online change; the outer Box lets the stop button be layered over
 * the column instead of taking a place in its flow.
 */
@Composable
public fun SearchingScreen(
    filters: SearchFilters,
    online: Int,
    onStop: () -> Unit,
    modifier: Modifier = Modifier,
    adBannerVisible: Boolean = false,
) {
    val colors = TetTheme.colors
    val spacing = TetTheme.spacing
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(colors.bgBase),
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            // Comes first in the outer column, so the weighted column below gets only the height
            // the banner leaves over.
            AdBannerSlot(
                placement = AdBannerPlacement.SearchTop,
                visible = adBannerVisible,
                modifier = Modifier.fillMaxWidth(),
            )
            // weight(1f) hands this column all remaining height, and Arrangement.Center centres
            // the orb, heading, badges and counter vertically inside it.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .padding(horizontal = spacing.s5),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center,
            ) {
                SearchOrb()

                BasicText(
                    text = "Ищем свободного собеседника…",
                    style = TetTheme.typography.h2.copy(
                        color = colors.textPrimary,
                        textAlign = TextAlign.Center,
                    ),
                    modifier = Modifier.padding(top = spacing.s6),
                )

                // Badges wrap onto further lines when they don't fit the width, keeping 6 dp gaps
                // and centring each line.
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = spacing.s3),
                ) {
                    TetBadge(text = filters.topic.label, variant = TetBadgeVariant.Brand)
                    TetBadge(text = genderLabel(filters.wishGender), variant = TetBadgeVariant.Neutral)
                    // With the demo filters, wishAges {"18–21", "22–25"} gives the badge "18–21
                    // +".
                    TetBadge(text = agesLabel(filters), variant = TetBadgeVariant.Neutral)
                }

                // online is inserted into the sentence as it is, with no grammatical form chosen
                // by the number.
                BasicText(
                    text = "Сейчас в чате $online человек",
                    style = TetTheme.typography.bodySmall.copy(
                        color = colors.textTertiary,
                        textAlign = TextAlign.Center,
                    ),
                    modifier = Modifier.padding(top = spacing.s5),
                )
            }
        }

        // Aligned in the outer Box, so it stays at the bottom edge whatever height the content
        // column has.
        TetButton(
            text = "Остановить поиск",
            onClick = onStop,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(horizontal = spacing.s5, vertical = spacing.s6),
            variant = TetButtonVariant.Secondary,
            size = TetButtonSize.Lg,
            fullWidth = true,
            leftIcon = TetIcons.stop,
        )
    }
}

/**
 * All three animated values come from one remembered transition, so they keep running across
 * recompositions instead of restarting.
 */
@Composable
private fun SearchOrb(
    modifier: Modifier = Modifier,
) {
    val colors = TetTheme.colors
    val shape = TetTheme.shapes.full
    val transition = rememberInfiniteTransition()
    // Linear from 0.9 to 1.35 and then back to 0.9 at once; halfway, at 900 ms, the scale is 1.125
    // while pingAlpha is 0.4, so the ring grows as it fades.
    val ping = transition.animateFloat(
        initialValue = 0.9f,
        targetValue = 1.35f,
        animationSpec = infiniteRepeatable(
            animation = tween(PingMs, easing = LinearEasing),
            repeatMode = RepeatMode.Restart,
        ),
    )
    val pingAlpha = transition.animateFloat(
        initialValue = 0.8f,
        targetValue = 0f,
        animationSpec = infiniteRepeatable(
            animation = tween(PingMs, easing = LinearEasing),
            repeatMode = RepeatMode.Restart,
        ),
    )
    // Jumping back from 360 to 0 degrees shows no break, since both angles face the same way.
    val spin = transition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(SpinMs, easing = LinearEasing),
            repeatMode = RepeatMode.Restart,
        ),
    )

    Box(
        modifier = modifier.size(92.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Drawn first, so the disc covers it; scale applies after size, so the border grows beyond
        // 92 dp on screen without changing the layout size.
        Box(
            modifier = Modifier
                .size(92.dp)
                .scale(ping.value)
                .alpha(pingAlpha.value)
                .clip(shape)
                .border(width = 2.dp, color = colors.brandSoft, shape = shape),
        )
        // Drawn over the ring, so while the ring's scale is below 1.0 the ring is hidden behind
        // the disc.
        Box(
            modifier = Modifier
                .size(92.dp)
                .tetBrandGlow(shape = shape)
                .clip(shape)
                .background(colors.brandGradient, shape),
            contentAlignment = Alignment.Center,
        ) {
            TetIcon(
                icon = TetIcons.shuffle,
                contentDescription = null,
                modifier = Modifier.graphicsLayer { rotationZ = spin.value },
                size = 30.dp,
                tint = Color.White,
            )
        }
    }
}

/**
 * A when expression with no else must cover every Gender value, so adding a new value stops
 * compilation until it gets a label here.
 */
private fun genderLabel(gender: Gender): String =
    when (gender) {
        Gender.Any -> "Любой пол"
        Gender.Male -> "М"
        Gender.Female -> "Ж"
    }

/** First wished age (or own age), with " +" appended when more than one age is wished. */
private fun agesLabel(filters: SearchFilters): String {
    // The first element depends on the iteration order of whatever set type wishAges holds.
    val ages = filters.wishAges.toList()
    // Falls back first to the user's own age and then to a dash; for example, empty wishAges with
    // myAge "22–25" gives "22–25".
    val base = ages.firstOrNull() ?: filters.myAge ?: "—"
    // The suffix only signals that more ages exist; it never says how many.
    return if (ages.size > 1) "$base +" else base
}

@Preview
@Composable
private fun SearchingScreen_Phone_Light() {
    // The four previews differ only in device frame and dark flag, and all show the same demo
    // content.
    DeviceFrame(device = PreviewDevice.Phone, dark = false) {
        SearchingScreenDemo()
    }
}

@Preview
@Composable
private fun SearchingScreen_Phone_Dark() {
    DeviceFrame(device = PreviewDevice.Phone, dark = true) {
        SearchingScreenDemo()
    }
}

@Preview
@Composable
private fun SearchingScreen_Tablet() {
    DeviceFrame(device = PreviewDevice.Tablet, dark = true) {
        SearchingScreenDemo()
    }
}

@Preview
@Composable
private fun SearchingScreen_Browser() {
    DeviceFrame(device = PreviewDevice.Browser, dark = true) {
        SearchingScreenDemo()
    }
}

/**
 * Uses fixed filters and an online count of 8421, with an onStop that does nothing, so it renders
 * without any real search running.
 */
@Composable
internal fun SearchingScreenDemo() {
    val filters = SearchFilters(
        topic = Topic.Flirt,
        wishGender = Gender.Female,
        myAge = "22–25",
        wishAges = setOf("18–21", "22–25"),
    )
    SearchingScreen(
        filters = filters,
        online = 8421,
        onStop = {},
    )
}
