/*
 * Wraps TetIconBadgeDemo in lambdas held by one object, so each read returns the same instance.
 */
package online.galrozo.messenger.designsystem.components.layout

import androidx.compose.runtime.Composable

/**
 * [ComposableSingletons] for [TetIconBadge].
 */
internal object ComposableSingletonsTetIconBadge {

    // -------- Demos --------
    val iconBadgeDemo: @Composable () -> Unit = {
        TetIconBadgeDemo()
    }

    /**
     * Renders the same demo as iconBadgeDemo.
     */
    val iconBadgeDemoSecond: @Composable () -> Unit = {
        TetIconBadgeDemo()
    }

}
