package online.galrozo.messenger.gallery

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import online.galrozo.messenger.designsystem.components.display.TetSavedThreadCard
import online.galrozo.messenger.designsystem.components.forms.TetIconButton
import online.galrozo.messenger.designsystem.components.layout.TetAppBar
import online.galrozo.messenger.designsystem.foundation.TetIcons
import online.galrozo.messenger.designsystem.theme.TetTheme
import online.galrozo.messenger.model.SampleData

// This part of the gallery's composable lambdas covers the saved threads column,
// the top bar with its menu icon, and the trailing balance action of that bar.
internal object ComposableSingletonsGalleryKt {
    /**
     * Kept as one stored lambda so the app bar receives the same action instance on every
     * recomposition; the tap does nothing here.
     */
    private val balanceAction: @Composable RowScope.() -> Unit = {
        TetIconButton(
            icon = TetIcons.coin, contentDescription = "Баланс",
            onClick = {  }
        )
    }

    /**
     * Cards appear in the order of SampleData.savedThreads, 8dp apart; an empty list leaves an
     * empty column.
     */
    val savedThreadsColumn: @Composable () -> Unit = {
        Column(
            modifier = Modifier.width(360.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            content = {
                SampleData.savedThreads.forEach { thread ->
                    // Threads with a topic get the topic accent colour
                    val topicColor = if (thread.topic == null) null else TetTheme.colors.topicChat
                    // The first four arguments are positional, so their order must match the
                    // card's parameters. The click handler is a no-op.
                    TetSavedThreadCard(
                        thread.name, thread.preview, thread.time,
                        {  }, unread = thread.unread, seed = thread.seed, online = thread.online,
                        topicColor = topicColor
                    )
                }
            }
        )
    }

    /**
     * The menu tap does nothing; the trailing action comes from balanceAction.
     */
    val appBarBox: @Composable () -> Unit = {
        Box(
            modifier = Modifier.width(390.dp), content = {
                TetAppBar(
                    title = "Мэтч", navigationIcon = TetIcons.menu,
                    onNavigationClick = {  },
                    actions = balanceAction
                )
            }
        )
    }
}
