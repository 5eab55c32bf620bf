/*
 * Renders a live online counter: a pulsing dot, a count with digit groups split by spaces, and a
 * label, laid out in one row and optionally inside a bordered capsule. TetOnlineCounter builds the
 * row, passes the animated dot to PulsingDot and the number to formatRu. PulsingDot runs one
 * endless progress value from 0 to 1 that both grows and fades a ring behind a static core dot.
 * The preview functions show the same demo column on light and dark surfaces.
 */
package online.galrozo.messenger.designsystem.components.display

import androidx.compose.animation.core.FastOutSlowInEasing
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
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import online.galrozo.messenger.designsystem.preview.PreviewSurface
import online.galrozo.messenger.designsystem.theme.TetTheme

/**
 * One pulse lasts this many milliseconds. With Restart the ring snaps back to its start each
 * cycle, but its alpha is already 0 at that point, so the jump is invisible.
 */
private const val PulseMs = 1800
/**
 * The ring ends at 2.6 times the dot size, so a 9dp dot grows to about 23.4dp.
 */
private const val RingScalePeak = 2.6f
private const val RingAlphaStart = 0.6f
private val DotSize = 9.dp

/**
 * Кластер «● 1 248 онлайн» — живой индикатор сети с мягкой пульсацией;
 * при [pill] — в капсуле с рамкой.
 */
@Composable
public fun TetOnlineCounter(
    count: Int,
    modifier: Modifier = Modifier,
    label: String = "онлайн",
    pill: Boolean = false,
) {
    val colors = TetTheme.colors
    // Padding comes after border so the spacing sits inside the capsule outline.
    val shape = if (pill) {
        Modifier
            .clip(TetTheme.shapes.full)
            .background(colors.surface1, TetTheme.shapes.full)
            .border(1.dp, colors.borderDefault, TetTheme.shapes.full)
            .padding(horizontal = 13.dp, vertical = 7.dp)
    } else {
        Modifier
    }
    Row(
        modifier = modifier.then(shape),
        horizontalArrangement = Arrangement.spacedBy(TetTheme.spacing.s2),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PulsingDot(colors.online)
        BasicText(
            text = formatRu(count),
            style = TetTheme.typography.mono.copy(color = colors.textPrimary),
            maxLines = 1,
        )
        BasicText(
            text = label,
            style = TetTheme.typography.caption.copy(color = colors.textSecondary),
            maxLines = 1,
        )
    }
}

/** Ядро-точка + растущее/затухающее кольцо, бесшовная петля. */
@Composable
private fun PulsingDot(color: Color) {
    val transition = rememberInfiniteTransition()
    val t by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(PulseMs, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Restart,
        ),
    )
    // Scale and alpha are linear in t, for example t = 0.5 gives scale 1.8 and alpha 0.3, and t =
    // 1 gives scale 2.6 and alpha 0.
    val ringScale = 1f + (RingScalePeak - 1f) * t
    val ringAlpha = RingAlphaStart * (1f - t)
    Box(contentAlignment = Alignment.Center) {
        // The ring is declared first so the core dot draws on top of it. graphicsLayer scaling
        // does not change layout size, so the row does not shift while the ring grows.
        Box(
            modifier = Modifier
                .size(DotSize)
                .graphicsLayer {
                    scaleX = ringScale
                    scaleY = ringScale
                    alpha = ringAlpha
                }
                .clip(TetTheme.shapes.full)
                .background(color, TetTheme.shapes.full),
        )
        Box(
            modifier = Modifier
                .size(DotSize)
                .clip(TetTheme.shapes.full)
                .background(color, TetTheme.shapes.full),
        )
    }
}

/** «1 248» — группы разрядов через пробел. */
private fun formatRu(count: Int): String {
    val negative = count < 0
    // Widening to Long before abs lets Int.MIN_VALUE get a positive magnitude instead of
    // overflowing.
    val digits = kotlin.math.abs(count.toLong()).toString()
    val sb = StringBuilder()
    digits.forEachIndexed { i, c ->
        if (i > 0 && (digits.length - i) % 3 == 0) sb.append(' ')
        sb.append(c)
    }
    return if (negative) "-$sb" else sb.toString()
}

// ——— Превью ———

@Composable
private fun TetOnlineCounter_Light() {
    PreviewSurface(dark = false) { TetOnlineCounterDemo() }
}

@Composable
private fun TetOnlineCounter_Dark() {
    PreviewSurface(dark = true) { TetOnlineCounterDemo() }
}

@Composable
internal fun TetOnlineCounterDemo() {
    Column(
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The demo covers grouping into one and two separators, a short count with a custom label,
        // and the pill style.
        TetOnlineCounter(count = 1_248)
        TetOnlineCounter(count = 1_248_053)
        TetOnlineCounter(count = 42, label = "в поиске")
        TetOnlineCounter(count = 1_248, pill = true)
    }
}
