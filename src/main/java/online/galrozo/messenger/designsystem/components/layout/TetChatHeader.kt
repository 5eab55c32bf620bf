/*
 * Builds a chat screen's top bar from the shared app bar: an optional back button, a title area
 * with the partner's avatar and a one-line name and status, and trailing icon actions. Callers
 * pass nullable callbacks, and whether each one is present decides which controls appear. The
 * persistent flag switches the trailing actions between the temporary-chat set and the chat-menu
 * set. Previews render a demo of three variants in light and dark themes.
 */
package online.galrozo.messenger.designsystem.components.layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import online.galrozo.messenger.designsystem.components.display.TetAvatar
import online.galrozo.messenger.designsystem.components.display.TetAvatarSize
import online.galrozo.messenger.designsystem.components.forms.TetIconButton
import online.galrozo.messenger.designsystem.components.forms.TetIconButtonVariant
import online.galrozo.messenger.designsystem.foundation.TetIcons
import online.galrozo.messenger.designsystem.preview.PreviewSurface
import online.galrozo.messenger.designsystem.theme.TetTheme

/**
 * The back icon appears only when onBack is given. The close button is always drawn, even when
 * onClose is null; in that case it gets an empty click handler, so tapping it does nothing.
 */
@Composable
fun TetChatHeader(
    name: String,
    status: String,
    modifier: Modifier = Modifier,
    seed: String? = null,
    online: Boolean = false,
    topic: Color? = null,
    onBack: (() -> Unit)? = null,
    onReport: (() -> Unit)? = null,
    onClose: (() -> Unit)? = null,
    /** Persistent chat hides the report action and labels the close button as the chat menu */
    persistent: Boolean = false,
) {
    val colors = TetTheme.colors
    TetAppBar(
        modifier = modifier,
        navigationIcon = if (onBack != null) TetIcons.back else null,
        onNavigationClick = onBack,
        titleContent = {
            Row(
                modifier = Modifier.weight(1f).padding(start = TetTheme.spacing.s2),
                horizontalArrangement = Arrangement.spacedBy(TetTheme.spacing.s3),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                TetAvatar(size = TetAvatarSize.Md, seed = seed,
                    online = online, topic = topic)
                // Weight 1 on both the row and this column gives the text whatever width the
                // avatar leaves. A long name is then cut with an ellipsis on its single line
                // instead of pushing the actions off the bar.
                Column(modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start) {
                    BasicText(text = name,
                        style = TetTheme.typography.chatName.copy(color = colors.textPrimary),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1)
                    BasicText(text = status,
                        style = TetTheme.typography.chatStatus.copy(color = colors.textTertiary),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1)
                }
            }
        },
        actions = {
            if (!persistent && onReport != null) {
                // Report appears only in a non-persistent chat that also has an onReport callback;
                // if either condition fails, only the close button remains.
                TetIconButton(icon = TetIcons.flag, contentDescription = "Пожаловаться",
                    onClick = onReport, variant = TetIconButtonVariant.Ghost)
            }
            TetIconButton(icon = TetIcons.close,
                contentDescription = if (persistent) "Меню переписки" else "Завершить",
                onClick = onClose ?: {}, variant = TetIconButtonVariant.Ghost)
        },
    )
}

@Preview(name = "ChatHeader Light")
@Composable private fun TetChatHeader_Light() = PreviewSurface(dark = false) { TetChatHeaderDemo() }

@Preview(name = "ChatHeader Dark")
@Composable private fun TetChatHeader_Dark() = PreviewSurface(dark = true) { TetChatHeaderDemo() }

/**
 * Three headers show an online partner with back and topic color, an offline one without onBack
 * and so with no navigation icon, and a persistent chat whose long name shows truncation next to
 * the chat-menu close label and no report button.
 */
@Composable internal fun TetChatHeaderDemo() {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        TetChatHeader(name = "Собеседник", status = "в сети · Ж, 22–25",
            seed = "partner-1", online = true, topic = TetTheme.colors.topicChat,
            onBack = {}, onReport = {}, onClose = {})
        TetChatHeader(name = "Собеседник", status = "не в сети",
            seed = "partner-2", online = false,
            onReport = {}, onClose = {})
        // Long name truncation in a persistent chat
        TetChatHeader(name = "Очень длинное имя собеседника которое не помещается",
            status = "был(а) недавно", seed = "alpha", online = false,
            topic = TetTheme.colors.topicChat, onBack = {}, onClose = {},
            persistent = true)
    }
}
