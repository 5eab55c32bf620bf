/*
 * Holds two identical composable lambdas, each drawing TetOnlineCounterDemo with no arguments, for
 * use wherever a no-argument composable is expected.
 */
package online.galrozo.messenger.designsystem.components.display

import androidx.compose.runtime.Composable

/** Cached composable lambdas that render [TetOnlineCounterDemo]. */
internal object ComposableSingletonsTetOnlineCounter {
  /**
   * Each val is set once with the object, so reads reuse one lambda.
   */
  val secondDemo: @Composable () -> Unit = {
    TetOnlineCounterDemo()
  }

  val firstDemo: @Composable () -> Unit = {
    TetOnlineCounterDemo()
  }
}
