/*
 * Three button size presets, each pairing a dp height and horizontal padding with an integer font
 * size.
 */
package online.galrozo.messenger.designsystem.components.forms

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

public enum class TetButtonSize(public val height: Dp, public val hPadding: Dp, public val fontSize: Int) {
    Sm(34.dp, 13.dp, 13),
    Md(44.dp, 18.dp, 14),
    Lg(52.dp, 24.dp, 17),
}
