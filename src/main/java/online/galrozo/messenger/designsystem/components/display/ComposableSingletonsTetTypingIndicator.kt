/*
 * Holds two identical composable lambdas, each drawing TetTypingIndicatorDemo with no arguments,
 * for use wherever a no-argument composable is expected.
 */
package online.galrozo.messenger.designsystem.components.display

import androidx.compose.runtime.Composable

/** Cached composable lambdas that render [TetTypingIndicatorDemo]. */
internal object ComposableSingletonsTetTypingIndicator {
  /**
   * Each val is set once with the object, so reads reuse one lambda.
   */
  val secondDemo: @Composable () -> Unit = {
    TetTypingIndicatorDemo()
  }

  val firstDemo: @Composable () -> Unit = {
    TetTypingIndicatorDemo()
  }
}
