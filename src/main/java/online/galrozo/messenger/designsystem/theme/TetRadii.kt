package online.galrozo.messenger.designsystem.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Raios arredondados.
 */
data class TetRadii(
    val xs: Dp = 4.dp,
    val sm: Dp = 6.dp,
    val md: Dp = 10.dp,
    val lg: Dp = 14.dp,
    val xl: Dp = 20.dp,
    val xxl: Dp = 28.dp,
    val bubble: Dp = 16.dp,
    val full: Dp = 999.dp,
)
