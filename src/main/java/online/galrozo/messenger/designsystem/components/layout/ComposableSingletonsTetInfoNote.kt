/*
 * Wraps TetInfoNoteDemo in lambdas held by one object, so each read returns the same instance.
 */
package online.galrozo.messenger.designsystem.components.layout

import androidx.compose.runtime.Composable

/**
 * [ComposableSingletons] for [TetInfoNote].
 */
internal object ComposableSingletonsTetInfoNote {

    // -------- Demos --------
    val infoNoteDemo: @Composable () -> Unit = {
        TetInfoNoteDemo()
    }

    /**
     * Renders the same demo as infoNoteDemo.
     */
    val infoNoteDemoSecond: @Composable () -> Unit = {
        TetInfoNoteDemo()
    }

}
