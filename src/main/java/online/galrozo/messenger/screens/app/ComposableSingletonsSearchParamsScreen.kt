/*
 * Keeps four composable lambdas, each calling SearchParamsDemo with no arguments; object vals are
 * built once and the same instances are shared.
 */
package online.galrozo.messenger.screens.app

import androidx.compose.runtime.Composable

object ComposableSingletonsSearchParamsScreen {
  internal val `searchParamsDemo1`: @Composable () -> Unit = @Composable {
    SearchParamsDemo()
  }

  internal val `searchParamsDemo2`: @Composable () -> Unit = @Composable {
    SearchParamsDemo()
  }

  internal val `searchParamsDemo3`: @Composable () -> Unit = @Composable {
    SearchParamsDemo()
  }

  /**
   * Same body as the other three, so any of them renders identical content.
   */
  internal val `searchParamsDemo4`: @Composable () -> Unit = @Composable {
    SearchParamsDemo()
  }
}
