/*
 * Holds two identical composable lambdas, each drawing TetSavedThreadCardDemo with no arguments,
 * for use wherever a no-argument composable is expected.
 */
package online.galrozo.messenger.designsystem.components.display

import androidx.compose.runtime.Composable

/** Cached composable lambdas that render [TetSavedThreadCardDemo]. */
internal object ComposableSingletonsTetSavedThreadCard {
  /**
   * Each val is set once with the object, so reads reuse one lambda.
   */
  val firstDemo: @Composable () -> Unit = {
    TetSavedThreadCardDemo()
  }

  val secondDemo: @Composable () -> Unit = {
    TetSavedThreadCardDemo()
  }
}
