/*
 * Holds four internal composable lambdas on one singleton object, all drawing BuyTokensScreenDemo
 * with no arguments; each is built once when the object initializes and then reused on every read.
 */
package online.galrozo.messenger.screens.app

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:backing-property-naming")
public object ComposableSingletonsBuyTokensScreenKt {
  internal val `lambda$1561776955`: @Composable () -> Unit = @Composable {
    BuyTokensScreenDemo()
    }

  internal val `lambda$-457153506`: @Composable () -> Unit = @Composable {
    BuyTokensScreenDemo()
    }

  internal val `lambda$496093772`: @Composable () -> Unit = @Composable {
    BuyTokensScreenDemo()
    }

  internal val `lambda$1781485197`: @Composable () -> Unit = @Composable {
    BuyTokensScreenDemo()
    }
}
