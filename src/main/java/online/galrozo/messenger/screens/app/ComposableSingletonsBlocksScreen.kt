/*
 * Stores six internal composable lambdas on one singleton object: four draw BlocksScreenDemo and
 * two draw BlocksScreenTempBanDemo, none taking arguments or keeping state.
 */
package online.galrozo.messenger.screens.app

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:backing-property-naming")
public object ComposableSingletonsBlocksScreenKt {
  internal val `lambda$971350405`: @Composable () -> Unit = @Composable {
    BlocksScreenDemo()
    }

  internal val `lambda$1807062803`: @Composable () -> Unit = @Composable {
    BlocksScreenDemo()
    }

  /**
   * Draws BlocksScreenTempBanDemo rather than BlocksScreenDemo, as does the field named
   * lambda$-1325220930.
   */
  internal val `lambda$-39416840`: @Composable () -> Unit = @Composable {
    BlocksScreenTempBanDemo()
    }

  internal val `lambda$-15408204`: @Composable () -> Unit = @Composable {
    BlocksScreenDemo()
    }

  internal val `lambda$-1325220930`: @Composable () -> Unit = @Composable {
    BlocksScreenTempBanDemo()
    }

  internal val `lambda$-580953214`: @Composable () -> Unit = @Composable {
    BlocksScreenDemo()
    }
}
