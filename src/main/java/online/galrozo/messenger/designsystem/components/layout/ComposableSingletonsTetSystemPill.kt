/*
 * Wraps TetSystemPillDemo in lambdas held by one object, so each read returns the same instance.
 */
package online.galrozo.messenger.designsystem.components.layout

import androidx.compose.runtime.Composable

/**
 * [ComposableSingletons] for [TetSystemPill].
 */
internal object ComposableSingletonsTetSystemPill {

    // -------- Demos --------
    val systemPillDemo: @Composable () -> Unit = {
        TetSystemPillDemo()
    }

    /**
     * Renders the same demo as systemPillDemo.
     */
    val systemPillDemoSecond: @Composable () -> Unit = {
        TetSystemPillDemo()
    }

}
