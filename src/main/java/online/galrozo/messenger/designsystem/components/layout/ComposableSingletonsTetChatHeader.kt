/*
 * Wraps TetChatHeaderDemo in lambdas held by one object, so each read returns the same instance.
 */
package online.galrozo.messenger.designsystem.components.layout

import androidx.compose.runtime.Composable

/**
 * [ComposableSingletons] for [TetChatHeader].
 */
internal object ComposableSingletonsTetChatHeader {

    // -------- Demos --------
    val chatHeaderDemo: @Composable () -> Unit = {
        TetChatHeaderDemo()
    }

    /**
     * Renders the same demo as chatHeaderDemo.
     */
    val chatHeaderDemoSecond: @Composable () -> Unit = {
        TetChatHeaderDemo()
    }

}
