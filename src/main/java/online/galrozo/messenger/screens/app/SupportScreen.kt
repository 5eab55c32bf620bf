/*
 * Renders a support screen: an app bar with a back action above a scrollable column of intro text,
 * four FAQ question and answer pairs, a contact card and a response-time note, all using hardcoded
 * Russian strings. The caller handles navigation through two callbacks: onBack fires from the app
 * bar's navigation icon and onOpenHelp from the contact card. SupportScreenDemo wires both
 * callbacks to no-ops so four previews can show the screen inside DeviceFrame at phone, tablet and
 * browser sizes. The phone light preview passes false and the other three pass true. FaqItem is
 * the private layout for each question and its answer.
 */
package online.galrozo.messenger.screens.app

import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import online.galrozo.messenger.designsystem.components.layout.TetActionCard
import online.galrozo.messenger.designsystem.components.layout.TetAppBar
import online.galrozo.messenger.designsystem.components.layout.TetInfoNote
import online.galrozo.messenger.designsystem.components.layout.TetSectionLabel
import online.galrozo.messenger.designsystem.foundation.TetIcon
import online.galrozo.messenger.designsystem.foundation.TetIcons
import online.galrozo.messenger.designsystem.preview.PreviewDevice
import online.galrozo.messenger.designsystem.preview.DeviceFrame
import online.galrozo.messenger.designsystem.theme.TetTheme

@Composable
fun SupportScreen(
    onBack: () -> Unit,
    onOpenHelp: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes before fillMaxSize, so its constraints apply first. The base
    // background sits behind both the app bar and the content.
    Column(
        modifier
            .fillMaxSize()
            .background(TetTheme.colors.bgBase),
        horizontalAlignment = Alignment.Start,
    ) {
        // The app bar is outside the scrolling column, so it stays fixed while the content below
        // it scrolls.
        TetAppBar(
            navigationIcon = TetIcons.back,
            title = "Поддержка",
            onNavigationClick = onBack,
        )
        // weight(1f) gives this column the height left under the app bar, and verticalScroll needs
        // that bounded height to scroll instead of growing. The padding comes after
        // verticalScroll, so it belongs to the scrolled content and moves with it. Children are
        // spaced 12dp apart.
        Column(
            Modifier
                .weight(1f)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(TetTheme.spacing.s5),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            BasicText(
                "Поможем с вопросами по работе сервиса, токенам, блокировкам и обработке данных.",
                style = TetTheme.typography.body.copy(color = TetTheme.colors.textSecondary),
            )
            TetSectionLabel("Частые вопросы")
            // The FAQ entries are fixed in code, so each new question needs another FaqItem call
            // here.
            FaqItem(
                question = "Нужна ли регистрация?",
                answer = "Нет. Сервис анонимный — выбери тему и начни общение, без имён и аккаунтов.",
            )
            FaqItem(
                question = "Как получить энергию?",
                answer = "Делись ссылкой-приглашением: за каждого нового друга начисляется энергия.",
            )
            FaqItem(
                question = "Как сохранить переписку?",
                answer = "При взаимном согласии собеседников и списании энергии. Сохранённое лежит в разделе «Сохранённые переписки».",
            )
            FaqItem(
                question = "Как пожаловаться на собеседника?",
                answer = "В диалоге нажми «⚑» и выбери причину. Все жалобы видят модераторы.",
            )
            TetSectionLabel("Связаться")
            // Tapping the card only calls onOpenHelp. The trailing chevron has no content
            // description and serves as a visual hint that the card opens something.
            TetActionCard(
                title = "Помощь и контакты",
                subtitle = "Открыть справку на сайте",
                icon = TetIcons.send,
                onClick = onOpenHelp,
                trailing = {
                    TetIcon(
                        TetIcons.chevron,
                        contentDescription = null,
                        size = 20.dp,
                        tint = TetTheme.colors.textTertiary,
                    )
                },
            )
            TetInfoNote(
                "Обычно отвечаем в течение 24 часов в рабочие дни.",
            )
        }
    }
}

/**
 * The no-op callbacks let the previews render without any navigation wired up.
 */
@Composable
internal fun SupportScreenDemo() {
    SupportScreen(onBack = {}, onOpenHelp = {})
}

@Preview
@Composable
private fun SupportScreen_Phone_Light() = DeviceFrame(PreviewDevice.Phone, false) { SupportScreenDemo() }

@Preview
@Composable
private fun SupportScreen_Phone_Dark() = DeviceFrame(PreviewDevice.Phone, true) { SupportScreenDemo() }

@Preview
@Composable
private fun SupportScreen_Tablet() = DeviceFrame(PreviewDevice.Tablet, true) { SupportScreenDemo() }

@Preview
@Composable
private fun SupportScreen_Browser() = DeviceFrame(PreviewDevice.Browser, true) { SupportScreenDemo() }

/**
 * Shows the question in semibold primary text with the answer in secondary body text 2dp below it,
 * filling the available width.
 */
@Composable
private fun FaqItem(question: String, answer: String, modifier: Modifier = Modifier) {
    Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(2.dp)) {
        BasicText(
            question,
            style = TetTheme.typography.chatName.copy(color = TetTheme.colors.textPrimary, fontWeight = FontWeight.SemiBold),
        )
        BasicText(
            answer,
            style = TetTheme.typography.body.copy(color = TetTheme.colors.textSecondary),
        )
    }
}
