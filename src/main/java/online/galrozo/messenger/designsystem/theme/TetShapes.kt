package online.galrozo.messenger.designsystem.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/** Corner shapes, derived from [TetRadii]. */
data class TetShapes(
    val radii: TetRadii = TetRadii(),
) {
    val xs = RoundedCornerShape(radii.xs)
    val sm = RoundedCornerShape(radii.sm)
    val md = RoundedCornerShape(radii.md)
    val lg = RoundedCornerShape(radii.lg)
    val xl = RoundedCornerShape(radii.xl)
    val xxl = RoundedCornerShape(radii.xxl)
    val full = RoundedCornerShape(radii.full)
    /** Chat bubble: rounded corners, with a small "tail" corner at the bottom. */
    val bubbleIn = RoundedCornerShape(radii.bubble, radii.bubble, radii.bubble, 5.dp)
    /**
     * Mirror of bubbleIn: arguments run topStart, topEnd, bottomEnd, bottomStart, so the 5dp tail
     * corner here is bottom-end.
     */
    val bubbleOut = RoundedCornerShape(radii.bubble, radii.bubble, 5.dp, radii.bubble)
    /**
     * Bottom corners are square.
     */
    val sheet = RoundedCornerShape(radii.xl, radii.xl, 0.dp, 0.dp)
}
