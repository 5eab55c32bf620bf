/*
 * Stores four composable lambdas that each render SearchingScreenDemo without arguments; being
 * vals of a singleton object, each instance is created once and reused.
 */
package online.galrozo.messenger.screens.app

import androidx.compose.runtime.Composable

object ComposableSingletonsSearchingScreen {
  /**
   * Internal, so only code within this module can reach it.
   */
  internal val `searchingScreenDemo1`: @Composable () -> Unit = @Composable {
    SearchingScreenDemo()
  }

  internal val `searchingScreenDemo2`: @Composable () -> Unit = @Composable {
    SearchingScreenDemo()
  }

  internal val `searchingScreenDemo3`: @Composable () -> Unit = @Composable {
    SearchingScreenDemo()
  }

  internal val `searchingScreenDemo4`: @Composable () -> Unit = @Composable {
    SearchingScreenDemo()
  }
}
