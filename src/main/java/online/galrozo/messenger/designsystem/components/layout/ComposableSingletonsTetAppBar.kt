/*
 * Supplies app bar slot content and demos as single lambda instances kept in one object. Four
 * lambdas take a RowScope receiver, so they run inside a Row: an empty one, a solid coin button, a
 * two-line title block and a pair of ghost buttons. The last two entries render TetAppBarDemo.
 */
package online.galrozo.messenger.designsystem.components.layout

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import online.galrozo.messenger.designsystem.components.forms.TetIconButton
import online.galrozo.messenger.designsystem.components.forms.TetIconButtonVariant
import online.galrozo.messenger.designsystem.foundation.TetIcons
import online.galrozo.messenger.designsystem.theme.TetTheme

/**
 * [ComposableSingletons] for [TetAppBar].
 */
internal object ComposableSingletonsTetAppBar {

    // -------- Slot content --------
    val emptyRowContent: @Composable RowScope.() -> Unit = {
    }

    /**
     * A solid variant with the coin icon, whose label "Баланс" (balance) is what screen readers
     * announce. The click handler is empty, so tapping changes nothing.
     */
    val balanceButtonContent: @Composable RowScope.() -> Unit = {
            TetIconButton(
                icon = TetIcons.coin,
                contentDescription = "Баланс",
                onClick = {},
                variant = TetIconButtonVariant.Solid,
            )
    }

    /**
     * The 4 dp start padding sets the title block off from whatever precedes it in the row. Both
     * lines are capped at maxLines = 1, so a long name cannot wrap onto extra lines.
     */
    val titleColumnContent: @Composable RowScope.() -> Unit = {
        Column(
            modifier = Modifier.padding(start = 4.dp),
        ) {
            // The name line takes the chatName style recoloured with textPrimary through copy,
            // keeping the other style fields as the theme defines them.
            BasicText(
                text = "Собеседник",
                style = TetTheme.typography.chatName.copy(color = TetTheme.colors.textPrimary),
                maxLines = 1,
            )
            // The status line "в сети" (online) uses the dimmer textTertiary colour, so it reads
            // as secondary to the name above it.
            BasicText(
                text = "в сети",
                style = TetTheme.typography.chatStatus.copy(color = TetTheme.colors.textTertiary),
                maxLines = 1,
            )
        }
    }

    /**
     * Two Ghost buttons: the flag "Пожаловаться" (report) comes first, then the close "Завершить"
     * (end). The row places them in call order, and both click handlers are empty.
     */
    val reportCloseButtons: @Composable RowScope.() -> Unit = {
            TetIconButton(
                icon = TetIcons.flag,
                contentDescription = "Пожаловаться",
                onClick = {},
                variant = TetIconButtonVariant.Ghost,
            )
            TetIconButton(
                icon = TetIcons.close,
                contentDescription = "Завершить",
                onClick = {},
                variant = TetIconButtonVariant.Ghost,
            )
    }

    // -------- Demos --------
    val appBarDemo: @Composable () -> Unit = {
        TetAppBarDemo()
    }

    /**
     * Renders the same demo as appBarDemo through a separate lambda.
     */
    val appBarDemoSecond: @Composable () -> Unit = {
        TetAppBarDemo()
    }

}
