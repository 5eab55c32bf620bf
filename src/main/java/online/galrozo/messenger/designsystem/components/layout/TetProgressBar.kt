/*
 * Draws a horizontal progress bar: a rounded sunken track with a gradient-filled inner box whose
 * width follows the given progress fraction. The value is clamped to 0..1 and animated, so updates
 * slide instead of jumping. The preview functions render one set of sample bars on a light surface
 * and again on a dark one.
 */
package online.galrozo.messenger.designsystem.components.layout

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import online.galrozo.messenger.designsystem.preview.PreviewSurface
import online.galrozo.messenger.designsystem.theme.TetTheme

/**
 * Progress bar. Индикатор горизонтальным градиентом
 * `brandGradient` по value 0–1. Анимируется при изменении значения (`animateFloatAsState`).
 *
 * @param progress доля заполнения 0f..1f.
 * @param height   высота дорожки; по умолчанию 8dp.
 */
@Composable
fun TetProgressBar(
    progress: Float,
    modifier: Modifier = Modifier,
    height: Dp = 8.dp,
) {
    val colors = TetTheme.colors
    val shape = TetTheme.shapes.full
    // Clamping before animating keeps the fill fraction in range, so progress 1.4f targets 1f and
    // -0.2f targets 0f; each new progress value restarts the animation toward its clamped target.
    val animated by animateFloatAsState(targetValue = progress.coerceIn(0f, 1f))

    // Дорожка — bgSunken в форме shapes.full; градиентный фил — внутри с такой же shape.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(height)
            .clip(shape)
            .background(colors.bgSunken, shape),
    ) {
        // The fill takes the animated fraction of the track width, so 0.25 on a 360dp track gives
        // a 90dp fill and 0 gives none; sharing the full shape keeps its ends rounded like the
        // track's.
        Box(
            modifier = Modifier
                .fillMaxWidth(fraction = animated)
                .fillMaxHeight()
                .clip(shape)
                .background(colors.brandGradient, shape),
        )
    }
}

// --- Previews ---

@Composable
internal fun TetProgressBarDemo() {
    // The samples cover both ends (0 and 1), middle values and a taller 12dp track.
    Column(verticalArrangement = Arrangement.spacedBy(14.dp), horizontalAlignment = Alignment.Start) {
        TetProgressBar(progress = 0f, modifier = Modifier.fillMaxWidth())
        TetProgressBar(progress = 0.25f, modifier = Modifier.fillMaxWidth())
        TetProgressBar(progress = 0.5f, modifier = Modifier.fillMaxWidth())
        TetProgressBar(progress = 0.8f, modifier = Modifier.fillMaxWidth())
        TetProgressBar(progress = 1f, modifier = Modifier.fillMaxWidth())
        TetProgressBar(progress = 0.6f, modifier = Modifier.fillMaxWidth(), height = 12.dp)
    }
}

@Preview(name = "TetProgressBar — Light", showBackground = false, widthDp = 360)
@Composable
private fun TetProgressBar_Light() {
    // The same demo rendered on the light surface here and on the dark one below lets both themes
    // be compared.
    PreviewSurface(dark = false) { TetProgressBarDemo() }
}

@Preview(name = "TetProgressBar — Dark", showBackground = false, widthDp = 360)
@Composable
private fun TetProgressBar_Dark() {
    PreviewSurface(dark = true) { TetProgressBarDemo() }
}
