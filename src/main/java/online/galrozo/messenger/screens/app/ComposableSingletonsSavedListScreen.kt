/*
 * Holds four composable lambdas that each draw SavedListScreenDemo with no arguments; as object
 * vals, each is created once and reused on every reference.
 */
package online.galrozo.messenger.screens.app

import androidx.compose.runtime.Composable

object ComposableSingletonsSavedListScreen {
  /**
   * Internal, so only code in this module can reference it.
   */
  internal val `savedListScreenDemo1`: @Composable () -> Unit = @Composable {
    SavedListScreenDemo()
  }

  internal val `savedListScreenDemo2`: @Composable () -> Unit = @Composable {
    SavedListScreenDemo()
  }

  internal val `savedListScreenDemo3`: @Composable () -> Unit = @Composable {
    SavedListScreenDemo()
  }

  internal val `savedListScreenDemo4`: @Composable () -> Unit = @Composable {
    SavedListScreenDemo()
  }
}
