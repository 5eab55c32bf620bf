/*
 * Holds four internal composable lambdas on one singleton object, each drawing BalanceScreenDemo
 * with no arguments and no state of its own.
 */
package online.galrozo.messenger.screens.app

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:backing-property-naming")
public object ComposableSingletonsBalanceScreenKt {
  /**
   * Built once when the object initializes, so each read of this field returns the same lambda
   * instance.
   */
  internal val `lambda$591389414`: @Composable () -> Unit = @Composable {
    BalanceScreenDemo()
    }

  internal val `lambda$347567308`: @Composable () -> Unit = @Composable {
    BalanceScreenDemo()
    }

  internal val `lambda$-1039506611`: @Composable () -> Unit = @Composable {
    BalanceScreenDemo()
    }

  internal val `lambda$-1924405437`: @Composable () -> Unit = @Composable {
    BalanceScreenDemo()
    }
}
