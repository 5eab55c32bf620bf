/*
 * Four fixed avatar sizes, each pairing an avatar Dp, a dot Dp and an integer font size.
 */
package online.galrozo.messenger.designsystem.components.display

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Avatar size scale. */
public enum class TetAvatarSize(val dp: Dp, val dotSize: Dp, val fontSize: Int) {
  Sm(32.dp, 10.dp, 13),
  Md(42.dp, 12.dp, 16),
  /**
   * Lg and Xl share the same 15.dp dot.
   */
  Lg(56.dp, 15.dp, 20),
  Xl(80.dp, 15.dp, 28),
}
