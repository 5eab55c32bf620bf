/*
 * Renders a full-screen list of saved threads below an app bar whose navigation icon calls onBack.
 * An empty list shows a centered bookmark badge and a hint text. Otherwise each SavedThread
 * becomes a card in a scrolling column, followed by an info note. Tapping a card passes the
 * thread's id to onOpen, and topicAccent turns the thread's Topic into the card's accent color.
 * The preview functions draw SavedListScreenDemo, which uses SampleData.savedThreads and no-op
 * callbacks, inside phone, tablet and browser frames.
 */
package online.galrozo.messenger.screens.app

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import online.galrozo.messenger.designsystem.components.display.TetSavedThreadCard
import online.galrozo.messenger.designsystem.components.layout.TetAppBar
import online.galrozo.messenger.designsystem.components.layout.TetIconBadge
import online.galrozo.messenger.designsystem.components.layout.TetInfoNote
import online.galrozo.messenger.designsystem.foundation.TetIcons
import online.galrozo.messenger.designsystem.preview.PreviewDevice
import online.galrozo.messenger.designsystem.preview.DeviceFrame
import online.galrozo.messenger.designsystem.theme.TetColors
import online.galrozo.messenger.designsystem.theme.TetTheme
import online.galrozo.messenger.model.SampleData
import online.galrozo.messenger.model.SavedThread
import online.galrozo.messenger.model.Topic

/**
 * `SavedListScreen` - screens / app / `SavedListScreen`.
 *
 * Saved chats and threads list.
 */
@Composable
fun SavedListScreen(
    threads: List<SavedThread>,
    onBack: () -> Unit,
    onOpen: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = TetTheme.colors
    val spacing = TetTheme.spacing
    Column(modifier.fillMaxSize().background(colors.bgBase)) {
        TetAppBar(title = "Сохранённые переписки", navigationIcon = TetIcons.back, onNavigationClick = onBack)
        // Both branches give their inner Column weight(1f), so either one fills the height left
        // under the app bar; an empty list picks the placeholder branch.
        if (threads.isEmpty()) {
            Column(
                Modifier.weight(1f).fillMaxWidth().padding(spacing.s6),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                TetIconBadge(icon = TetIcons.bookmark)
                BasicText(
                    text = "Пока пусто. Сохраняйте понравившиеся диалоги за 25 энергии — они появятся здесь.",
                    modifier = Modifier.padding(top = spacing.s4),
                    style = TetTheme.typography.body.copy(
                        color = colors.textSecondary,
                        textAlign = TextAlign.Center,
                    ),
                )
            }
        } else {
            // Because verticalScroll comes before padding, the s3 padding sits inside the
            // scrolling content and moves with it; spacedBy puts s2 between consecutive cards and
            // before the note.
            Column(
                Modifier.weight(1f).fillMaxWidth().verticalScroll(rememberScrollState()).padding(spacing.s3),
                verticalArrangement = Arrangement.spacedBy(spacing.s2),
            ) {
                // Cards are emitted in list order. The remember keyed on onOpen and t keeps the
                // same click lambda across recompositions until the callback or that thread
                // changes, and the lambda hands only t.id to onOpen.
                threads.forEach { t ->
                    TetSavedThreadCard(
                        name = t.name,
                        preview = t.preview,
                        online = t.online,
                        time = t.time,
                        seed = t.seed,
                        topicColor = topicAccent(colors, t.topic),
                        unread = t.unread,
                        onClick = remember(onOpen, t) { { onOpen(t.id) } },
                    )
                }
                // The note is the last child of the scrolling column, so it appears only when at
                // least one thread exists and scrolls together with the cards.
                TetInfoNote(
                    text = "Пары с сохранённой перепиской не попадаются друг другу в поиске.",
                    modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                )
            }
        }
    }
}

/**
 * A null topic yields a null color for the card; for example, Topic.Flirt yields
 * colors.topicFlirt. As an expression, this when must cover every Topic case, so any new Topic
 * value needs its own branch here.
 */
private fun topicAccent(colors: TetColors, t: Topic?): Color? = when (t) {
    null -> null
    Topic.Chat -> colors.topicChat
    Topic.Flirt -> colors.topicFlirt
    Topic.Role -> colors.topicRole
}

@Preview
@Composable
private fun SavedListScreen_Phone_Light() {
    DeviceFrame(PreviewDevice.Phone, dark = false) {
        SavedListScreenDemo()
    }
}

@Preview
@Composable
private fun SavedListScreen_Phone_Dark() {
    DeviceFrame(PreviewDevice.Phone, dark = true) {
        SavedListScreenDemo()
    }
}

@Preview
@Composable
private fun SavedListScreen_Tablet() {
    DeviceFrame(PreviewDevice.Tablet, dark = true) {
        SavedListScreenDemo()
    }
}

@Preview
@Composable
private fun SavedListScreen_Browser() {
    DeviceFrame(PreviewDevice.Browser, dark = true) {
        SavedListScreenDemo()
    }
}

/**
 * This function is shared by all four previews, and as an internal function it can also be called
 * elsewhere in the module with sample data.
 */
@Composable
internal fun SavedListScreenDemo() {
    SavedListScreen(
        threads = SampleData.savedThreads,
        onBack = {},
        onOpen = {},
    )
}
