/*
 * Wraps TetEmojiPickerDemo in lambdas held by one object, so each read returns the same instance.
 */
package online.galrozo.messenger.designsystem.components.layout

import androidx.compose.runtime.Composable

/**
 * [ComposableSingletons] for [TetEmojiPicker].
 */
internal object ComposableSingletonsTetEmojiPicker {

    // -------- Demos --------
    val emojiPickerDemo: @Composable () -> Unit = {
        TetEmojiPickerDemo()
    }

    /**
     * Renders the same demo as emojiPickerDemo.
     */
    val emojiPickerDemoSecond: @Composable () -> Unit = {
        TetEmojiPickerDemo()
    }

}
