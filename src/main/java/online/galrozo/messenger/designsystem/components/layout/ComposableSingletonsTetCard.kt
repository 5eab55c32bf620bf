/*
 * Holds three ColumnScope content blocks and two demo entries, each kept as one shared lambda
 * instance. The blocks stack their children top to bottom in call order. Text is styled from
 * TetTheme typography, with colours applied through copy so the other style fields stay as
 * defined.
 */
package online.galrozo.messenger.designsystem.components.layout

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import online.galrozo.messenger.designsystem.components.display.TetBadge
import online.galrozo.messenger.designsystem.components.display.TetBadgeVariant
import online.galrozo.messenger.designsystem.theme.TetTheme

/**
 * [ComposableSingletons] for [TetCard].
 */
internal object ComposableSingletonsTetCard {

    // -------- Slot content --------
    val searchParamsContent: @Composable ColumnScope.() -> Unit = {
        BasicText(
            text = "Параметры поиска",
            style = TetTheme.typography.h3.copy(color = TetTheme.colors.textPrimary),
        )
        BasicText(
            text = "Подбери собеседника по интересам и начни анонимный диалог.",
            style = TetTheme.typography.body.copy(color = TetTheme.colors.textSecondary),
        )
    }

    /**
     * The Brand badge "Новое" (new) sits above the chatName-styled title because the column lays
     * its children out in call order.
     */
    val savedDialogsContent: @Composable ColumnScope.() -> Unit = {
        TetBadge(text = "Новое", variant = TetBadgeVariant.Brand)
        BasicText(
            text = "Сохранённые диалоги",
            style = TetTheme.typography.chatName.copy(color = TetTheme.colors.textPrimary),
        )
    }

    /**
     * A single bodySmall line in the tertiary colour, the lightest of the three blocks in size and
     * contrast.
     */
    val compactCardContent: @Composable ColumnScope.() -> Unit = {
        BasicText(
            text = "Компактная карточка",
            style = TetTheme.typography.bodySmall.copy(color = TetTheme.colors.textTertiary),
        )
    }

    // -------- Demos --------
    val cardDemo: @Composable () -> Unit = {
        TetCardDemo()
    }

    /**
     * Same call as cardDemo, held as a separate lambda.
     */
    val cardDemoSecond: @Composable () -> Unit = {
        TetCardDemo()
    }

}
