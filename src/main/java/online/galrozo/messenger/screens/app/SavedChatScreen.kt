/*
 * Renders one saved conversation as a column of a header, a scrollable message list and a
 * composer, with the draft text and every action passed in by the caller. A launched effect
 * watches the list's layout and keeps it pinned to the newest message whenever the item count
 * changes. Each message becomes either a centered system pill or a directional bubble, and the
 * delivery state and thread topic are mapped onto design-system values. The preview functions wrap
 * a demo that holds the draft locally and clears it on send.
 */
package online.galrozo.messenger.screens.app

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import online.galrozo.messenger.designsystem.components.display.TetBubbleDirection
import online.galrozo.messenger.designsystem.components.display.TetBubbleStatus
import online.galrozo.messenger.designsystem.components.display.TetMessageBubble
import online.galrozo.messenger.designsystem.components.layout.TetChatHeader
import online.galrozo.messenger.designsystem.components.layout.TetComposer
import online.galrozo.messenger.designsystem.components.layout.TetSystemPill
import online.galrozo.messenger.designsystem.preview.DeviceFrame
import online.galrozo.messenger.designsystem.preview.PreviewDevice
import online.galrozo.messenger.designsystem.theme.TetTheme
import online.galrozo.messenger.model.ChatMessage
import online.galrozo.messenger.model.MessageDelivery
import online.galrozo.messenger.model.SampleData
import online.galrozo.messenger.model.SavedThread
import online.galrozo.messenger.model.Topic

/**
 * Экран сохранённого разговора: шапка, лента сообщений и поле ввода.
 * Действия с разговором открываются через меню шапки.
 */
@Composable
fun SavedChatScreen(
    thread: SavedThread,
    draft: String,
    onDraftChange: (String) -> Unit,
    onSend: () -> Unit,
    onBack: () -> Unit,
    onMenu: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = TetTheme.colors
    val spacing = TetTheme.spacing
    val listState = rememberLazyListState()

    // Новый разговор → к последнему сообщению: первый раз мгновенно,
    // дальше плавно, если список был прокручен до конца.
    LaunchedEffect(listState, thread.id) {
        // atBottom starts true so that growth after the first jump also animates, and lastCount 0
        // means no jump has happened yet.
        var atBottom = true
        var lastCount = 0
        // Emits a new pair whenever the total item count or the last visible index changes.
        snapshotFlow {
            val layout = listState.layoutInfo
            // The index is -1 while nothing is laid out.
            layout.totalItemsCount to (layout.visibleItemsInfo.lastOrNull()?.index ?: -1)
        }
            .collect { (count, lastVisible) ->
                val nearEnd = lastVisible >= count - 1
                // A count change is handled before tracking position: with 12 items and atBottom
                // true, a 13th message animates to index 12, but if the user had scrolled up the
                // list stays put. An empty list never enters this branch at first, because its
                // count equals the initial lastCount of 0.
                if (count != lastCount) {
                    if (lastCount == 0) listState.scrollToItem(count - 1)
                    else if (atBottom) listState.animateScrollToItem(count - 1)
                    lastCount = count
                } else if (nearEnd != atBottom) {
                    // atBottom only changes when the count is the same, so a user scroll is what
                    // moves it. For example, the last visible index 12 of 13 items counts as near
                    // the end.
                    atBottom = nearEnd
                }
            }
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colors.bgBase),
    ) {
        // The screen's onMenu is wired to the header's onClose slot, and the status text depends
        // only on the online flag.
        TetChatHeader(
            name = thread.name,
            status = if (thread.online) "в сети" else "был(а) недавно",
            seed = thread.seed,
            online = thread.online,
            topic = topicAccent(thread.topic),
            onBack = onBack,
            onClose = onMenu,
            persistent = true,
        )

        // weight(1f) gives the list all the height between header and composer. The Bottom
        // alignment packs a short thread against the composer.
        LazyColumn(
            state = listState,
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .background(colors.bgSunken)
                .padding(all = spacing.s4),
            verticalArrangement = Arrangement.spacedBy(spacing.s2, Alignment.Bottom),
        ) {
            // No key is given, so rows are identified by their position in thread.messages.
            items(thread.messages) { message -> MessageRow(message) }
        }

        TetComposer(
            value = draft,
            onValueChange = onDraftChange,
            onSend = onSend,
        )
    }
}

@Composable
private fun MessageRow(message: ChatMessage, modifier: Modifier = Modifier) {
    // System messages use only their text; the direction, time and status fields are ignored.
    if (message.system) {
        Box(
            modifier = modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            TetSystemPill(message.text)
        }
    } else {
        // A message without a delivery status passes a null status to the bubble.
        TetMessageBubble(
            text = message.text,
            modifier = modifier,
            direction = if (message.outgoing) TetBubbleDirection.Out else TetBubbleDirection.In,
            time = message.time,
            status = message.status?.toBubbleStatus(),
        )
    }
}

/**
 * Maps each of the four delivery states one-to-one onto a bubble status.
 */
private fun MessageDelivery.toBubbleStatus() = when (this) {
    MessageDelivery.Sending -> TetBubbleStatus.Sending
    MessageDelivery.Sent -> TetBubbleStatus.Sent
    MessageDelivery.Read -> TetBubbleStatus.Read
    MessageDelivery.Failed -> TetBubbleStatus.Failed
}

/**
 * This is composable because it reads TetTheme colors, and a null topic gives the header no
 * accent.
 */
@Composable
private fun topicAccent(topic: Topic?) = when (topic) {
    Topic.Flirt -> TetTheme.colors.topicFlirt
    Topic.Role -> TetTheme.colors.topicRole
    Topic.Chat -> TetTheme.colors.topicChat
    null -> null
}

@Composable
private fun SavedChatScreenDemo() {
    // The draft is kept in remembered state so typing works in the preview, and sending just
    // clears it.
    var draft by remember { mutableStateOf("") }
    SavedChatScreen(
        thread = SampleData.savedThreads.first(),
        draft = draft,
        onDraftChange = { draft = it },
        onSend = { draft = "" },
        onBack = {},
        onMenu = {},
    )
}

/**
 * The four previews differ only in device frame and dark flag, and only the phone is also shown
 * light.
 */
@Preview
@Composable
private fun SavedChatScreen_Phone_Light() {
    DeviceFrame(PreviewDevice.Phone, dark = false) { SavedChatScreenDemo() }
}

@Preview
@Composable
private fun SavedChatScreen_Phone_Dark() {
    DeviceFrame(PreviewDevice.Phone, dark = true) { SavedChatScreenDemo() }
}

@Preview
@Composable
private fun SavedChatScreen_Tablet() {
    DeviceFrame(PreviewDevice.Tablet, dark = true) { SavedChatScreenDemo() }
}

@Preview
@Composable
private fun SavedChatScreen_Browser() {
    DeviceFrame(PreviewDevice.Browser, dark = true) { SavedChatScreenDemo() }
}
