package online.galrozo.messenger.designsystem.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A soft brand glow: a violet elevation shadow (ambient and spot) on the CTA, which is the main
 * place the glow appears. Apply to a filled CTA.
 */
@Composable
fun Modifier.tetBrandGlow(shape: Shape, elevation: Dp = 18.dp): Modifier =
    shadow(
        elevation = elevation,
        shape = shape,
        ambientColor = TetPalette.violet500,
        spotColor = TetPalette.violet500,
    )
