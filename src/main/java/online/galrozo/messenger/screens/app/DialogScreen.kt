/*
 * Renders a one-on-one chat screen as a header, an ad banner, a scrolling transcript and, at the
 * bottom, either a composer with an emoji picker or a leave panel once the partner has gone.
 * DialogScreen keeps only the picker-open flag and the list scroll state; messages, draft text and
 * every action come from the caller. A LaunchedEffect watches the list layout and scrolls to the
 * last item when items are added or the viewport height changes, but only if the user was at or
 * near the bottom. Delivery states map onto bubble states, and a failed outgoing message gets a
 * retry action keyed by its client id. A demo wrapper holds a local draft so the previews can show
 * the screen in several device frames.
 */
package online.galrozo.messenger.screens.app

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import online.galrozo.messenger.ads.AdBannerPlacement
import online.galrozo.messenger.ads.AdBannerSlot
import online.galrozo.messenger.designsystem.components.display.TetBubbleDirection
import online.galrozo.messenger.designsystem.components.display.TetMessageBubble
import online.galrozo.messenger.designsystem.components.display.TetBubbleStatus
import online.galrozo.messenger.designsystem.components.display.TetTypingIndicator
import online.galrozo.messenger.designsystem.components.forms.TetButton
import online.galrozo.messenger.designsystem.components.forms.TetButtonVariant
import online.galrozo.messenger.designsystem.components.layout.TetChatHeader
import online.galrozo.messenger.designsystem.components.layout.TetComposer
import online.galrozo.messenger.designsystem.components.layout.TetEmojiPickerStateful
import online.galrozo.messenger.designsystem.preview.DeviceFrame
import online.galrozo.messenger.designsystem.preview.PreviewDevice
import online.galrozo.messenger.designsystem.theme.TetTheme
import online.galrozo.messenger.model.ChatMessage
import online.galrozo.messenger.model.MessageDelivery
import online.galrozo.messenger.model.SampleData

/**
 * Stateless apart from the picker flag and scroll position, so the caller must feed draft back
 * through onDraftChange for typing to show. onRetry gets the message's clientMsgId, and onMinimize
 * is wired to the header's back button only while the partner is present.
 */
@Composable
fun DialogScreen(
    messages: List<ChatMessage>,
    typing: Boolean,
    partnerLeft: Boolean,
    draft: String,
    onDraftChange: (String) -> Unit,
    onSend: () -> Unit,
    onReport: () -> Unit,
    onClose: () -> Unit,
    onNewChat: () -> Unit,
    onChangeParams: () -> Unit,
    onRetry: (tempId: String) -> Unit = {},
    onMinimize: () -> Unit = {},
    partnerStatus: String? = null,
    partnerOnline: Boolean = true,
    adBannerVisible: Boolean = true,
    modifier: Modifier = Modifier,
) {
    val colors = TetTheme.colors
    val spacing = TetTheme.spacing
    var emojiPickerOpen by remember { mutableStateOf(false) }
    // Order matters: partnerLeft wins over the offline state, and a null partnerStatus falls back
    // to fixed text after the online label.
    val subtitle = when {
        partnerLeft -> "не в сети"
        !partnerOnline -> "отошёл…"
        else -> "в сети · ${partnerStatus ?: "Ж, 22–25"}"
    }
    // Scroll follow: autoscroll to bottom only if the user was already at the bottom.
    val listState = rememberLazyListState()
    // Keyed on listState, so the locals below live as long as that state and carry values from one
    // emission to the next; wasAtBottom starts true so the first batch of items scrolls into view.
    LaunchedEffect(listState) {
        var wasAtBottom = true
        var prevCount = 0
        var prevHeight = 0
        // snapshotFlow re-reads layoutInfo after each layout and emits only when the triple
        // differs from the previous one.
        snapshotFlow {
            val info = listState.layoutInfo
            Triple(
                info.totalItemsCount,
                info.visibleItemsInfo.lastOrNull()?.index ?: -1,
                info.viewportSize.height,
            )
        }.collect { (count, lastIndex, viewport) ->
            val heightChanged = prevHeight != 0 && viewport != prevHeight
            // lastIndex is -1 while nothing is visible, for example before the first layout; then
            // only the count is recorded and no scroll is attempted.
            if (lastIndex >= 0) {
                // Allows one item of slack: with 10 items, a last visible index of 8 still counts
                // as at bottom, so a partly hidden last bubble or typing row doesn't break
                // following.
                val atBottom = lastIndex >= count - 2
                // A viewport-height change keeps the last bubble in view instead of
                // leaving it off-screen under the composer.
                val follow = wasAtBottom ||
                    (heightChanged && count > 0 && atBottom)
                // Plain user scrolling changes only lastIndex, so it never triggers an autoscroll;
                // only a new item count or a resized viewport can.
                if (count != prevCount || heightChanged) {
                    if (count > 0 && follow) {
                        listState.animateScrollToItem((count - 1).coerceAtLeast(0))
                    }
                }
                // Stored after the decision, so the next emission judges following by where the
                // user was before the new item arrived.
                wasAtBottom = atBottom
                prevCount = count
            } else {
                prevCount = count
            }
            // prevHeight starts at 0 so the first measured height isn't taken for a resize; after
            // that, a keyboard or picker shrinking the viewport counts as a change.
            prevHeight = viewport
        }
    }
    Column(modifier = modifier.fillMaxSize()) {
        TetChatHeader(
            name = "Собеседник",
            status = subtitle,
            seed = "partner-1",
            online = partnerOnline && !partnerLeft,
            topic = colors.topicChat,
            // null скрывает кнопку «Свернуть», когда собеседник ушёл.
            onBack = if (partnerLeft) null else onMinimize,
            onReport = onReport,
            onClose = onClose,
        )
        AdBannerSlot(
            placement = AdBannerPlacement.DialogTop,
            visible = adBannerVisible,
            modifier = Modifier.fillMaxWidth(),
        )
        // weight(1f) gives the transcript all height left between the header and banner and the
        // bottom panel; Alignment.Bottom stacks a short conversation against the composer instead
        // of the top.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .background(colors.bgSunken)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    // Tapping the transcript closes an open picker; inert when already closed.
                    indication = null,
                    enabled = emojiPickerOpen,
                ) { emojiPickerOpen = false }
                .padding(spacing.s4),
            state = listState,
            verticalArrangement = Arrangement.spacedBy(spacing.s2, Alignment.Bottom),
        ) {
            // Retry is offered only for outgoing messages in Failed state; if such a message has
            // no clientMsgId, tapping retry does nothing.
            items(messages) { m ->
                TetMessageBubble(
                    text = m.text,
                    time = m.time,
                    direction = if (m.outgoing) TetBubbleDirection.Out else TetBubbleDirection.In,
                    status = m.status?.toBubbleStatus(),
                    onRetry = if (m.outgoing && m.status == MessageDelivery.Failed) {
                        { m.clientMsgId?.let(onRetry) }
                    } else null,
                )
            }
            // The indicator is an extra list item, so it raises totalItemsCount and can trigger
            // the autoscroll like a new message.
            if (typing) {
                item { TetTypingIndicator() }
            }
        }
        if (partnerLeft) {
            // The partner left: close the picker and show the leave panel instead of the composer.
            if (emojiPickerOpen) emojiPickerOpen = false
            DialogLeavePanel(onReport, onChangeParams, onNewChat)
        } else {
            if (emojiPickerOpen) {
                // Selected emoji are appended to the end of the current draft through the caller's
                // handler, not inserted at the cursor.
                TetEmojiPickerStateful(onEmojiSelected = { pack -> onDraftChange(draft + pack) })
            }
            // The emoji button flips the picker flag, and emojiActive mirrors it so the button
            // shows the picker's state.
            TetComposer(
                value = draft,
                onValueChange = onDraftChange,
                onSend = onSend,
                onEmojiClick = { emojiPickerOpen = !emojiPickerOpen },
                emojiActive = emojiPickerOpen,
            )
        }
    }
}

/**
 * An exhaustive one-to-one mapping; a new MessageDelivery value will not compile until it gets a
 * bubble status here.
 */
private fun MessageDelivery.toBubbleStatus(): TetBubbleStatus = when (this) {
    MessageDelivery.Sending -> TetBubbleStatus.Sending
    MessageDelivery.Sent -> TetBubbleStatus.Sent
    MessageDelivery.Read -> TetBubbleStatus.Read
    MessageDelivery.Failed -> TetBubbleStatus.Failed
}

/**
 * Shown in place of the composer once the partner has gone: a caption, a report link and two
 * buttons for changing parameters or starting over.
 */
@Composable
private fun DialogLeavePanel(
    onReport: () -> Unit,
    onChangeParams: () -> Unit,
    onNewChat: () -> Unit,
) {
    val colors = TetTheme.colors
    val spacing = TetTheme.spacing
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.bgBase)
            .padding(start = spacing.s5, top = spacing.s4, end = spacing.s5, bottom = spacing.s5),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        BasicText(
            text = "Собеседник завершил чат",
            style = TetTheme.typography.label.copy(color = colors.textSecondary),
            modifier = Modifier.padding(bottom = spacing.s2),
        )
        BasicText(
            text = "Пожаловаться на собеседника",
            style = TetTheme.typography.label.copy(color = colors.danger, textAlign = TextAlign.Center),
            modifier = Modifier
                .clickable(onClick = onReport)
                .padding(spacing.s1),
        )
        // The parameters button keeps its natural width while the new-chat button takes the
        // remaining space through weight(1f).
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = spacing.s3),
            horizontalArrangement = Arrangement.spacedBy(spacing.s3),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            TetButton("Изменить параметры", onChangeParams, variant = TetButtonVariant.Secondary)
            TetButton(
                text = "Начать новый чат",
                onClick = onNewChat,
                modifier = Modifier.weight(1f),
                variant = TetButtonVariant.Gradient,
                fullWidth = true,
            )
        }
    }
}

// Demo wrapper owning the draft state; forwards into DialogScreen.
@Composable
private fun DialogScreenDemo() {
    // onSend only clears the draft and adds no message, so previews always show SampleData.dialog
    // with the typing indicator on.
    var draft by remember { mutableStateOf("из Москвы, у нас тоже тепло") }
    DialogScreen(
        messages = SampleData.dialog,
        typing = true,
        partnerLeft = false,
        draft = draft,
        onDraftChange = { draft = it },
        onSend = { draft = "" },
        onReport = {},
        onClose = {},
        onNewChat = {},
        onChangeParams = {},
    )
}

// Previews
@Preview(name = "Спек 03 · Телефон · светлая", widthDp = 412, heightDp = 917)
@Composable
private fun DialogScreen_Phone_Light() {
    // Each preview renders the same demo inside a DeviceFrame; only the phone preview has a light
    // variant.
    DeviceFrame(PreviewDevice.Phone, dark = false) { DialogScreenDemo() }
}

@Preview(name = "Спек 03 · Телефон · тёмная", widthDp = 412, heightDp = 917)
@Composable
private fun DialogScreen_Phone_Dark() {
    DeviceFrame(PreviewDevice.Phone, dark = true) { DialogScreenDemo() }
}

@Preview(name = "Спек 03 · Планшет", widthDp = 1024, heightDp = 683)
@Composable
private fun DialogScreen_Tablet() {
    DeviceFrame(PreviewDevice.Tablet, dark = true) { DialogScreenDemo() }
}

@Preview(name = "Спек 03 · Браузер", widthDp = 1110, heightDp = 730)
@Composable
private fun DialogScreen_Browser() {
    DeviceFrame(PreviewDevice.Browser, dark = true) { DialogScreenDemo() }
}
