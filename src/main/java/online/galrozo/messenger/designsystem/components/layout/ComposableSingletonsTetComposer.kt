/*
 * Wraps TetComposerDemo in lambdas held by one object, so each read returns the same instance.
 */
package online.galrozo.messenger.designsystem.components.layout

import androidx.compose.runtime.Composable

/**
 * [ComposableSingletons] for [TetComposer].
 */
internal object ComposableSingletonsTetComposer {

    // -------- Demos --------
    val composerDemo: @Composable () -> Unit = {
        TetComposerDemo()
    }

    /**
     * Renders the same demo as composerDemo.
     */
    val composerDemoSecond: @Composable () -> Unit = {
        TetComposerDemo()
    }

}
