/*
 * Holds ready-made composable lambdas as vals of one object. Two are slot contents, a neutral
 * badge reading "Скоро" (soon) and a chevron icon, and two render the action card demo. Each val
 * is initialized once, so every read returns the same lambda instance.
 */
package online.galrozo.messenger.designsystem.components.layout

import androidx.compose.runtime.Composable
import online.galrozo.messenger.designsystem.components.display.TetBadge
import online.galrozo.messenger.designsystem.components.display.TetBadgeVariant
import online.galrozo.messenger.designsystem.foundation.TetIcon
import online.galrozo.messenger.designsystem.foundation.TetIcons
import online.galrozo.messenger.designsystem.theme.TetTheme
import androidx.compose.ui.unit.dp

/**
 * [ComposableSingletons] for [TetActionCard].
 */
internal object ComposableSingletonsTetActionCard {

    // -------- Slot content --------
    val soonBadge: @Composable () -> Unit = {
        TetBadge(text = "Скоро", variant = TetBadgeVariant.Neutral)
    }

    /**
     * The null contentDescription leaves the chevron out of accessibility output. It draws at 20
     * dp in the tertiary text colour.
     */
    val chevronIcon: @Composable () -> Unit = {
        TetIcon(icon = TetIcons.chevron, contentDescription = null, size = 20.dp, tint = TetTheme.colors.textTertiary)
    }

    // -------- Demos --------
    val actionCardDemo: @Composable () -> Unit = {
        TetActionCardDemo()
    }

    /**
     * Renders exactly what actionCardDemo renders; only the lambda instance differs.
     */
    val actionCardDemoSecond: @Composable () -> Unit = {
        TetActionCardDemo()
    }

}
