/*
 * Holds two identical composable lambdas, each drawing TetBadgeDemo with no arguments.
 */
package online.galrozo.messenger.designsystem.components.display

import androidx.compose.runtime.Composable

/** Cached composable lambdas that render [TetBadgeDemo]. */
internal object ComposableSingletonsTetBadge {
  /**
   * Each val is set once with the object, so every read returns the same lambda.
   */
  val firstDemo: @Composable () -> Unit = {
    TetBadgeDemo()
  }

  val secondDemo: @Composable () -> Unit = {
    TetBadgeDemo()
  }
}
