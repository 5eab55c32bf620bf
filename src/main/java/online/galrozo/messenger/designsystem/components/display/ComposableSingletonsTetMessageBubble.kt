/*
 * Holds two identical composable lambdas, each drawing TetMessageBubbleDemo with no arguments, for
 * use wherever a no-argument composable is expected.
 */
package online.galrozo.messenger.designsystem.components.display

import androidx.compose.runtime.Composable

/** Cached composable lambdas that render [TetMessageBubbleDemo]. */
internal object ComposableSingletonsTetMessageBubble {
  /**
   * Each val is set once with the object, so reads reuse one lambda.
   */
  val secondDemo: @Composable () -> Unit = {
    TetMessageBubbleDemo()
  }

  val firstDemo: @Composable () -> Unit = {
    TetMessageBubbleDemo()
  }
}
