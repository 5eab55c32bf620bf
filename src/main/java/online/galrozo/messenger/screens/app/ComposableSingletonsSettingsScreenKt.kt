/*
 * Holds settings-screen composable lambdas as single shared instances on an object, so every
 * reference reuses the same lambda rather than building a new one. Four lambdas render
 * ChevronTrailing, four render SettingsScreenDemo, and settingsSection builds a two-row settings
 * block whose trailing slots point at two of the chevron lambdas.
 */
package online.galrozo.messenger.screens.app

import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import online.galrozo.messenger.designsystem.foundation.TetIcons

object ComposableSingletonsSettingsScreenKt {
  @JvmField
  internal val chevronTrailing1: @Composable () -> Unit = @Composable {
    ChevronTrailing()
  }


  @JvmField
  internal val chevronTrailing2: @Composable () -> Unit = @Composable {
    ChevronTrailing()
  }


  @JvmField
  internal val chevronTrailing3: @Composable () -> Unit = @Composable {
    ChevronTrailing()
  }


  @JvmField
  internal val chevronTrailing4: @Composable () -> Unit = @Composable {
    ChevronTrailing()
  }


  /**
   * The ColumnScope receiver means this block is invoked inside a Column-like layout, which stacks
   * its rows and divider vertically.
   */
  @JvmField
  internal val settingsSection: @Composable ColumnScope.() -> Unit = @Composable {
    // Each row gets its own shared chevron field (3 for the first row, 4 for the second) as its
    // trailing content.
    val trailing2 = chevronTrailing3
    // The arguments are positional, so reordering SettingRow's parameters would silently move the
    // text, Modifier and nulls into other slots.
    SettingRow(
      TetIcons.shield
      , "Правила чата", Modifier, null, null,
      trailing2)
     // The divider sits only between the two rows, not after the last one.
     RowDivider()
    val trailing3 = chevronTrailing4
    SettingRow(
      TetIcons.lock
      , "Политика конфиденциальности", Modifier, null, null,
      trailing3)
  }


  @JvmField
  internal val settingsScreenDemo1: @Composable () -> Unit = @Composable {
    SettingsScreenDemo()
  }


  @JvmField
  internal val settingsScreenDemo2: @Composable () -> Unit = @Composable {
    SettingsScreenDemo()
  }


  @JvmField
  internal val settingsScreenDemo3: @Composable () -> Unit = @Composable {
    SettingsScreenDemo()
  }


  @JvmField
  internal val settingsScreenDemo4: @Composable () -> Unit = @Composable {
    SettingsScreenDemo()
  }

}
