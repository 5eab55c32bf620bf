package online.galrozo.messenger.gallery

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import online.galrozo.messenger.designsystem.components.layout.TetCard
import online.galrozo.messenger.designsystem.components.layout.TetChatHeader
import online.galrozo.messenger.designsystem.components.layout.TetComposer
import online.galrozo.messenger.designsystem.components.layout.TetSectionLabel
import online.galrozo.messenger.designsystem.theme.TetTheme

@Composable
fun ChatMessagingPinnedPreview() = GalleryComponent(
    title = "Pinned Banner",
    usedInScreens = "18_chat_dialog",
    docsPath = "docs/components/messenger/chat/pinned-banner.md",
) {
    TetPinnedBanner(text = "10-дневный курс по сном, концентрации и энергии", meta = "Закреплено 14 мая")
}

@Composable
fun ChatMessagingSuggestPreview() = GalleryComponent(
    title = "Suggest Message Strip",
    usedInScreens = "18_chat_dialog",
    docsPath = "docs/components/messenger/chat/suggest-message.md",
) {
    TetSuggestMessageStrip(title = "Предложить сообщение", subtitle = "удобная фраза чтобы поддержать беседу")
}

@Composable
fun chatHeaderPreview() = TetThemeSurface {
    // A fixed 390.dp width lays the header out at a set size instead of stretching to whatever the
    // gallery offers.
    Box(Modifier.width(390.dp)) {
        TetChatHeader(
            title = "Собеседник",
            subtitle = "в сети · Ж, 22–25",
            avatarUrl = "partner-1",
            isOnline = true,
            avatarColor = TetTheme.colors.topicChat,
            onBackClick = {},
            onSearchClick = {},
        )
    }
}

@Composable
fun cardPreview() = TetThemeSurface {
    TetCard(Modifier.width(320.dp)) {
        TetSectionLabel("Карточка")
        // The top padding keeps the body text from touching the section label above it.
        BasicText(
            text = "Контейнер surface-1 с тонкой рамкой и мягкой тенью.",
            modifier = Modifier.padding(top = 8.dp),
            style = TetTheme.typography.body.copy(color = TetTheme.colors.textSecondary),
        )
    }
}

@Composable
fun composerPreview() = TetThemeSurface {
    // remember keeps the typed text across recompositions; without it each recomposition would
    // start a fresh state at "" and typing would reset the field.
    var text by remember { mutableStateOf("") }
    Box(Modifier.width(390.dp)) {
        TetComposer(
            text = text,
            onTextChange = { text = it },
            onSendClick = {},
        )
    }
}
