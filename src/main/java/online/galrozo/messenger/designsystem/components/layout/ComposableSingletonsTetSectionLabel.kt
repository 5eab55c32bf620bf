/*
 * Wraps TetSectionLabelDemo in lambdas held by one object, so each read returns the same instance.
 */
package online.galrozo.messenger.designsystem.components.layout

import androidx.compose.runtime.Composable

/**
 * [ComposableSingletons] for [TetSectionLabel].
 */
internal object ComposableSingletonsTetSectionLabel {

    // -------- Demos --------
    val sectionLabelDemo: @Composable () -> Unit = {
        TetSectionLabelDemo()
    }

    /**
     * Renders the same demo as sectionLabelDemo.
     */
    val sectionLabelDemoSecond: @Composable () -> Unit = {
        TetSectionLabelDemo()
    }

}
