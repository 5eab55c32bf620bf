/*
 * Three icon button presets, each pairing an outer box dimension with an icon size.
 */
package online.galrozo.messenger.designsystem.components.forms

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

public enum class TetIconButtonSize(public val box: Dp, public val icon: Dp) {
    Sm(34.dp, 18.dp),
    Md(44.dp, 20.dp),
    /**
     * Lg grows only the box, and its icon stays 20 dp like Md.
     */
    Lg(52.dp, 20.dp),
}
