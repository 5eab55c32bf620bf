/*
 * Stores two separate composable lambdas as fields of one object, each rendering TetToastDemo with
 * no arguments.
 */
package online.galrozo.messenger.designsystem.components.feedback

import androidx.compose.runtime.Composable

internal object ComposableSingletonsTetToastKt {
    internal var `lambda$754831493`: @Composable () -> Unit = @Composable {
        TetToastDemo()
    }

    internal var `lambda$-196699359`: @Composable () -> Unit = @Composable {
        TetToastDemo()
    }
}
