/*
 * Stores composable lambdas for the bottom sheet demo as fields of one object: two just render
 * TetBottomSheetDemo, one draws the label 5 in the tertiary text color, and one lays out four
 * sample sheet items in a ColumnScope, attaching that label as the first item's trailing content.
 */
package online.galrozo.messenger.designsystem.components.feedback

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import online.galrozo.messenger.designsystem.foundation.TetIcons
import online.galrozo.messenger.designsystem.theme.TetTheme

internal object ComposableSingletonsTetBottomSheetKt {
    internal var `lambda$531585899`: @Composable () -> Unit = @Composable {
        TetBottomSheetDemo()
    }

    /**
     * Copies the theme's label style and overrides only its color, so every other style property
     * stays as the theme defines it.
     */
    internal var `lambda$-79368552`: @Composable () -> Unit = @Composable {
        BasicText(
            text = "5",
            style = TetTheme.typography.label.copy(color = TetTheme.colors.textTertiary),
        )
    }

    /**
     * Every item's click is a no-op; the first two leave tone unset, while the last two set Muted
     * and Danger.
     */
    internal var `lambda$1364428546`: @Composable ColumnScope.() -> Unit = @Composable {
        TetBottomSheetItem(
            text = "Сохранить диалог",
            onClick = {},
            icon = TetIcons.save,
            trailing = `lambda$-79368552`,
        )
        TetBottomSheetItem(
            text = "Новый собеседник",
            onClick = {},
            icon = TetIcons.shuffle,
        )
        TetBottomSheetItem(
            text = "Пожаловаться",
            onClick = {},
            icon = TetIcons.flag,
            tone = TetSheetItemTone.Muted,
        )
        TetBottomSheetItem(
            text = "Завершить диалог",
            onClick = {},
            icon = TetIcons.exit,
            tone = TetSheetItemTone.Danger,
        )
    }

    internal var `lambda$-644548735`: @Composable () -> Unit = @Composable {
        TetBottomSheetDemo()
    }
}
