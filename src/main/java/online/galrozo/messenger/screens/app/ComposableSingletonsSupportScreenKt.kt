/*
 * Keeps four shared lambdas that each render SupportScreenDemo, stored as @JvmField statics on an
 * object so every caller gets the same instance instead of a fresh lambda.
 */
package online.galrozo.messenger.screens.app

import androidx.compose.runtime.Composable

object ComposableSingletonsSupportScreenKt {
  @JvmField
  internal val supportScreenDemo1: @Composable () -> Unit = @Composable {
    SupportScreenDemo()
  }


  @JvmField
  internal val supportScreenDemo2: @Composable () -> Unit = @Composable {
    SupportScreenDemo()
  }


  @JvmField
  internal val supportScreenDemo3: @Composable () -> Unit = @Composable {
    SupportScreenDemo()
  }


  @JvmField
  internal val supportScreenDemo4: @Composable () -> Unit = @Composable {
    SupportScreenDemo()
  }

}
