/*
 * Holds two identical composable lambdas, each drawing TetAvatarDemo with no arguments.
 */
package online.galrozo.messenger.designsystem.components.display

import androidx.compose.runtime.Composable

/** Cached composable lambdas that render [TetAvatarDemo]. */
internal object ComposableSingletonsTetAvatar {
  /**
   * Each val is set once with the object, so every read returns the same lambda.
   */
  val secondDemo: @Composable () -> Unit = {
    TetAvatarDemo()
  }

  val firstDemo: @Composable () -> Unit = {
    TetAvatarDemo()
  }
}
