package online.galrozo.messenger.gallery

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import online.galrozo.messenger.designsystem.components.display.TetAvatar
import online.galrozo.messenger.designsystem.components.display.TetAvatarSize
import online.galrozo.messenger.designsystem.components.display.TetBadge
import online.galrozo.messenger.designsystem.components.display.TetBadgeVariant
import online.galrozo.messenger.designsystem.components.feedback.TetBottomSheetItem
import online.galrozo.messenger.designsystem.components.feedback.TetSheetItemTone
import online.galrozo.messenger.designsystem.foundation.TetIcons
import online.galrozo.messenger.designsystem.theme.TetTheme

/**
 * Extension on ColumnScope, so it can only be called inside Column-scoped content such as a sheet
 * body; the items stack in the order written.
 */
@Composable
private fun ColumnScope.GalleryBottomSheetActions() {
    // The trailing badge matches the Token variant with the coin icon in the badge list.
    TetBottomSheetItem(title = "Сохранить переписку", onClick = {}, iconResId = TetIcons.save, trailing = {
        TetBadge(text = "25", variant = TetBadgeVariant.Token, leadingIconResId = TetIcons.coin)
    })
    TetBottomSheetItem(title = "Завершить диалог", onClick = {}, iconResId = TetIcons.close, tone = TetSheetItemTone.Danger)
    TetBottomSheetItem(title = "Отмена", onClick = {}, tone = TetSheetItemTone.Muted)
}

@Composable
private fun AvatarRow() {
    // Avatar sizes run from Sm to Xl, so vertical centering lines the smaller ones up with the
    // middle of the tallest.
    Row(horizontalArrangement = Arrangement.spacedBy(14.dp), verticalAlignment = Alignment.CenterVertically) {
        TetAvatar(size = TetAvatarSize.Sm, name = "a")
        TetAvatar(size = TetAvatarSize.Md, name = "bravo", online = true)
        TetAvatar(size = TetAvatarSize.Lg, name = "charlie", ring = TetTheme.colors.topicFlirt)
        TetAvatar(size = TetAvatarSize.Xl, initials = "Н")
    }
}

@Composable
private fun BadgeFlowSection() {
    // Badges wrap onto new lines when the width runs out; the vertical spacing applies only
    // between wrapped lines.
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        TetBadge(text = "Общение", variant = TetBadgeVariant.Brand)
        TetBadge(text = "3", variant = TetBadgeVariant.Count)
        TetBadge(text = "онлайн", variant = TetBadgeVariant.Success, dot = true)
        TetBadge(text = "Скоро", variant = TetBadgeVariant.Neutral)
        TetBadge(text = "25", variant = TetBadgeVariant.Token, leadingIconResId = TetIcons.coin)
        TetBadge(text = "Бан", variant = TetBadgeVariant.Danger)
    }
}
