/*
 * Draws a typing indicator: a rounded incoming-style bubble holding three dots that rise and
 * brighten in turn, optionally followed by a one-line caption. TetTypingIndicator picks the layout
 * and hands the caller's modifier either to the outer Row or straight to the bubble. Dots owns one
 * infinite transition that drives every per-dot animation. The two previews render the same demo
 * in the light and dark themes.
 */
package online.galrozo.messenger.designsystem.components.display

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import online.galrozo.messenger.designsystem.preview.PreviewSurface
import online.galrozo.messenger.designsystem.theme.TetTheme

/**
 * Typing indicator: an incoming-bubble with three pulsing dots.
 * Optional [label] ("Собеседник печатает…") is shown beside the dots.
 */
@Composable
fun TetTypingIndicator(modifier: Modifier = Modifier, label: String? = null) {
    // With a label, the caller's modifier goes on the Row and the bubble keeps the default
    // Modifier; without a label, the modifier styles the bubble itself.
    if (label != null) {
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(TetTheme.spacing.s2),
        ) {
            Dots()
            BasicText(label, style = TetTheme.typography.caption.copy(color = TetTheme.colors.textTertiary), maxLines = 1)
        }
    } else {
        Dots(modifier)
    }
}

@Composable
private fun Dots(modifier: Modifier = Modifier) {
    val colors = TetTheme.colors
    // One transition runs all six float animations (lift and alpha for each of the three dots), so
    // they share one clock.
    val transition = rememberInfiniteTransition()
    Row(
        modifier = modifier
            .clip(TetTheme.shapes.bubbleIn)
            .background(colors.bubbleInBg, TetTheme.shapes.bubbleIn)
            .padding(horizontal = 14.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each dot's cycle starts index * StaggerMs later, at 0, 180 and 360 ms, so the peaks
        // ripple from left to right.
        repeat(DotCount) { index ->
            val lift by transition.animateFloat(
                0f, 0f,
                infiniteRepeatable(
                    keyframes {
                        // With CycleMs = 1300, the lift rises linearly to 1 by 390 ms and falls
                        // back to 0 by 780 ms. It then rests at 0 until 1300 ms and restarts.
                        durationMillis = CycleMs
                        0f at 0 using LinearEasing
                        1f at (CycleMs * 0.3f).toInt() using LinearEasing
                        0f at (CycleMs * 0.6f).toInt() using LinearEasing
                        0f at CycleMs
                    },
                    repeatMode = RepeatMode.Restart,
                    initialStartOffset = StartOffset(index * StaggerMs),
                ),
            )
            // Alpha uses the same keyframe timing as lift, going from 0.3 to 1 at 390 ms and back
            // to 0.3 at 780 ms, so each dot is brightest at its highest point.
            val dotAlpha by transition.animateFloat(
                0.3f, 0.3f,
                infiniteRepeatable(
                    keyframes {
                        durationMillis = CycleMs
                        0.3f at 0 using LinearEasing
                        1f at (CycleMs * 0.3f).toInt() using LinearEasing
                        0.3f at (CycleMs * 0.6f).toInt() using LinearEasing
                        0.3f at CycleMs
                    },
                    repeatMode = RepeatMode.Restart,
                    initialStartOffset = StartOffset(index * StaggerMs),
                ),
            )
            // lift is a 0..1 fraction, so scaling it by DotLift in pixels caps the rise at 3 dp. A
            // negative translationY moves the dot up. Because the shift happens in graphicsLayer,
            // it does not change the Row's measured layout.
            val liftPx = with(LocalDensity.current) { DotLift.toPx() }
            Box(
                Modifier
                    .size(7.dp)
                    .graphicsLayer { translationY = -lift * liftPx }
                    .alpha(dotAlpha)
                    .clip(TetTheme.shapes.full)
                    .background(colors.textTertiary, TetTheme.shapes.full),
            )
        }
    }
}

private const val DotCount = 3
private const val StaggerMs = 180
private const val CycleMs = 1300
private val DotLift = 3.dp

@Preview @Composable
private fun TetTypingIndicator_Light() = PreviewSurface(dark = false) { TetTypingIndicatorDemo() }

@Preview @Composable
private fun TetTypingIndicator_Dark() = PreviewSurface(dark = true) { TetTypingIndicatorDemo() }

@Composable
internal fun TetTypingIndicatorDemo() {
    // Shows both variants, the bare bubble and the labelled one, stacked 12 dp apart.
    Column(verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.Start) {
        TetTypingIndicator()
        TetTypingIndicator(label = "Собеседник печатает…")
    }
}
