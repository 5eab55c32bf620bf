package online.galrozo.messenger.designsystem.theme

import androidx.compose.ui.unit.dp

/** Spacing scale on a 4dp grid, for padding/gaps/margins. */
object TetSpacing {
    /**
     * Each sN is N × 4dp, for example s6 = 24dp and s24 = 96dp.
     */
    val s0 = 0.dp
    val s1 = 4.dp
    val s2 = 8.dp
    val s3 = 12.dp
    val s4 = 16.dp
    val s5 = 20.dp
    val s6 = 24.dp
    val s8 = 32.dp
    val s10 = 40.dp
    val s12 = 48.dp
    val s16 = 64.dp
    val s20 = 80.dp
    val s24 = 96.dp
}
