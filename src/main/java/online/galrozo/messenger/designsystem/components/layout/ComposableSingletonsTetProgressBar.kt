/*
 * Wraps TetProgressBarDemo in lambdas held by one object, so each read returns the same instance.
 */
package online.galrozo.messenger.designsystem.components.layout

import androidx.compose.runtime.Composable

/**
 * [ComposableSingletons] for [TetProgressBar].
 */
internal object ComposableSingletonsTetProgressBar {

    // -------- Demos --------
    val progressBarDemo: @Composable () -> Unit = {
        TetProgressBarDemo()
    }

    /**
     * Renders the same demo as progressBarDemo.
     */
    val progressBarDemoSecond: @Composable () -> Unit = {
        TetProgressBarDemo()
    }

}
