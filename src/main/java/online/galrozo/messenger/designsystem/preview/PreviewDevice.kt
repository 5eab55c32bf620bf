/*
 * Lists fixed preview device sizes, each with a width, a height and a display label.
 */
package online.galrozo.messenger.designsystem.preview

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Multi-device preview breakpoints. */
enum class PreviewDevice(val w: Dp, val h: Dp, val label: String) {
    /**
     * Each label's number repeats w, so changing a width means changing its label too.
     */
    Phone(w = 390.dp, h = 800.dp, label = "Phone · 390"),
    Tablet(w = 760.dp, h = 760.dp, label = "Tablet · 760"),
    Browser(w = 1100.dp, h = 720.dp, label = "Browser · 1100"),
}
