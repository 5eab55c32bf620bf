package online.galrozo.messenger.designsystem.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Elevação/glow.
 */
data class TetElevation(
    val sm: Dp = 2.dp,
    val md: Dp = 8.dp,
    val lg: Dp = 16.dp,
    val xl: Dp = 24.dp,
    val glow: Dp = 18.dp,
)
