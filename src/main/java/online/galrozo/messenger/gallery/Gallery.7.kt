package online.galrozo.messenger.gallery

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

import online.galrozo.messenger.designsystem.components.layout.TetSectionLabel
import online.galrozo.messenger.designsystem.foundation.TetIcon
import online.galrozo.messenger.designsystem.foundation.TetIcons
import online.galrozo.messenger.designsystem.theme.TetTheme
import online.galrozo.messenger.model.BlockState
import online.galrozo.messenger.model.SampleData
import online.galrozo.messenger.model.SearchFilters
import online.galrozo.messenger.screens.app.BlocksScreen
import online.galrozo.messenger.screens.app.DialogScreen
import online.galrozo.messenger.screens.app.SearchParamsScreen
import online.galrozo.messenger.screens.app.TokenPack

import org.jetbrains.compose.resources.DrawableResource

/**
 * Визуальный каталог: основы, компоненты, экраны и оверлеи.
 */
@Composable
fun Gallery() {
    GalleryShell(galleryEntries())
}

/** Экранный питч — фиксированный [GalleryFrame.Phone] макет. */
private fun screen(
    section: String,
    name: String,
    content: @Composable () -> Unit,
) = GalleryEntry(section, name, GalleryFrame.Phone, content)

/** Компонент/паттерн — рамка [GalleryFrame.Fit]. */
private fun comp(
    name: String,
    content: @Composable () -> Unit,
) = GalleryEntry("Компоненты", name, GalleryFrame.Fit, content)

/**
 * Built once at file level and passed only to the token purchase screen below.
 */
private val SAMPLE_PACKS = listOf(
    TokenPack(50, 49),
    TokenPack(150, 129, true),
    TokenPack(500, 390),
)

/** Все записи галереи по разделам. */
private fun galleryEntries(): List<GalleryEntry> = buildList {
    // These entries pass no frame and take GalleryEntry's default, unlike the comp and screen
    // helpers.
    add(GalleryEntry("Основы", "Цвета", content = { ColorsSpecimen() }))
    add(GalleryEntry("Основы", "Типографика", content = { TypeSpecimen() }))
    add(GalleryEntry("Основы", "Иконки", content = { IconsSpecimen() }))

    // Контролы
    add(comp("Button") { AtlasScreen(Tab.Buttons) })
    add(comp("IconButton") { AtlasScreen(Tab.IconButtons) })
    add(comp("Input") { AtlasScreen(Tab.Inputs) })
    add(comp("Chip") { AtlasScreen(Tab.Chips) })
    add(comp("Switch") { AtlasScreen(Tab.Switches) })
    add(comp("Segmented") { AtlasScreen(Tab.Segmented) })
    // Tab.Feedback also backs AppBar and the toasts overlay, so changing that tab changes all
    // three entries.
    add(comp("Toast") { AtlasScreen(Tab.Feedback) })

    // Оверлеи в рамке телефона
    add(GalleryEntry("Компоненты", "Modal", GalleryFrame.Phone, { AtlasScreen(Tab.Overlays) }))
    // Modal and BottomSheet both render the same Tab.Overlays page.
    add(GalleryEntry("Компоненты", "BottomSheet", GalleryFrame.Phone, { AtlasScreen(Tab.Overlays) }))

    // Отображение
    add(comp("Avatar") { AtlasScreen(Tab.Profile) })
    // Avatar, Badge and Card all render Tab.Profile.
    add(comp("Badge") { AtlasScreen(Tab.Profile) })

    // Сообщения и звонок
    add(comp("MessageBubble") { DialogScreen(messages = SampleData.dialog) })
    // TypingIndicator and OnlineCounter share Tab.Call.
    add(comp("TypingIndicator") { AtlasScreen(Tab.Call) })
    add(comp("OnlineCounter") { AtlasScreen(Tab.Call) })
    add(comp("SavedThreadCard") { AtlasScreen(Tab.Chat) })

    // Структура
    add(comp("AppBar") { AtlasScreen(Tab.Feedback) })
    add(comp("ChatHeader") { DialogScreen(messages = SampleData.dialog) })
    // Composer is shown inside StartScreen, with an online chip passed so the connected state is
    // visible.
    add(comp("Composer") { StartScreen(connectedChip = ChipData("Онлайн", ChipKind.Online, online = true)) })

    // Поверхности
    add(comp("Card") { AtlasScreen(Tab.Profile) })
    add(comp("ActionCard") { AtlasScreen(Tab.Links) })
    add(comp("IconBadge / InfoNote / SystemPill / ProgressBar") { AtlasScreen(Tab.Modifiers) })

    // Экраны
    add(GalleryEntry("Экраны", "Приложение · адаптив", GalleryFrame.App) { MessengerApp() })
    add(screen("Экраны", "Настройка поиска") { SearchParamsScreen(filters = SearchFilters()) })
    add(screen("Экраны", "Поиск собеседника") { SearchScreen(onCancel = {}) })
    add(screen("Экраны", "Капча-гейт") { CaptchaScreen(onVerified = {}) })
    add(screen("Экраны", "Диалог") { DialogScreen(messages = SampleData.dialog) })
    add(screen("Экраны", "Собеседник вышел") { DialogScreen(messages = SampleData.dialog, partnerLeft = true) })
    add(screen("Экраны", "Сохранённые") { SavedListScreen() })
    add(screen("Экраны", "Сохранённая переписка") { SavedChatScreen(title = "Шумный филин") })
    add(screen("Экраны", "Баланс") { BalanceScreen() })
    add(screen("Экраны", "Реклама за награду") { RewardedAdScreen() })
    add(screen("Экраны", "Настройки") { SettingsScreen() })
    add(screen("Экраны", "Покупка токенов") { TokensScreen(packs = SAMPLE_PACKS) })
    // One entry is added per BlockState entry, in declaration order, so a new state appears here
    // without edits. Each title comes from the state's own title.
    BlockState.entries.forEach { st ->
        add(screen("Экраны", "Блокировка · ${st.title}") {
            BlocksScreen(st, {})
        })
    }
    // Temporary is shown a second time with a reason and an end time, alongside the plain one from
    // the loop above.
    add(screen("Экраны", "Блокировка · Временная (причина+срок)") {
        BlocksScreen(state = BlockState.Temporary, reason = "Рекламное сообщение во флирт-теме", until = "02:55")
    })
    add(screen("Оверлеи", "Боковое меню") { SideMenu(activeId = "dialog", onClose = {}) })
    add(screen("Оверлеи", "Завершение диалога") { EndDialogSheet(onClose = {}) })
    add(screen("Оверлеи", "Меню переписки") { SavedChatMenu(onDismiss = {}) })
    add(screen("Оверлеи", "Правила темы") { TopicRulesModal(onClose = {}) })
    add(screen("Оверлеи", "Предложение сохранить") { SaveProposalSheet(onClose = {}) })
    add(screen("Оверлеи", "Жалоба") { ReportSheet(onClose = {}) })
    add(screen("Оверлеи", "Предупреждение модерации") { ModerationWarningSheet() })
    add(screen("Оверлеи", "Тосты") { AtlasScreen(Tab.Feedback) })
}

/** Статический дамп палитры. */
@Composable
private fun ColorsSpecimen() {
    // Read from the theme at composition, so the swatches follow whichever theme is active.
    val c = TetTheme.colors
    val swatches: List<Pair<String, Color>> =
        listOf(
            "brand" to c.brand, "secondary" to c.secondary, "success" to c.success, "warning" to c.warning,
            "danger" to c.danger, "info" to c.info, "token" to c.tokenColor, "online" to c.online,
            "topicChat" to c.topicChat, "topicFlirt" to c.topicFlirt, "topicRole" to c.topicRole,
            "bgBase" to c.bgBase, "bgSunken" to c.bgSunken, "surface1" to c.surface1, "surface2" to c.surface2,
            "surface3" to c.surface3, "textPrimary" to c.textPrimary, "textSecondary" to c.textSecondary,
            "textTertiary" to c.textTertiary,
        )
    Column {
        TetSectionLabel("Семантические цвета")
        FlowRowSpec(swatches)
    }
}

/** Плитки цветов с подписями. */
@Composable
private fun FlowRowSpec(swatches: List<Pair<String, Color>>) {
    FlowRow(
        modifier = Modifier.padding(top = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Each label column is 96dp wide and holds a 72dp swatch. That leaves room for longer
        // names like textSecondary under the tile.
        swatches.forEach { (name, color) ->
            Column(Modifier.width(96.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                // Clipping comes before background so the fill takes the rounded shape. The 1dp
                // border keeps colors close to the page background, such as bgBase, visible.
                Box(
                    Modifier
                        .size(72.dp)
                        .clip(TetTheme.shapes.md)
                        .background(color)
                        .border(1.dp, TetTheme.colors.borderDefault, TetTheme.shapes.md),
                )
                BasicText(
                    name,
                    modifier = Modifier.padding(top = 6.dp),
                    style = TetTheme.typography.caption.copy(color = TetTheme.colors.textSecondary),
                )
            }
        }
    }
}

/** Статический дамп шкалы типо. */
@Composable
private fun TypeSpecimen() {
    val t = TetTheme.typography
    val c = TetTheme.colors

    // Local to this composable because nothing else needs it.
    data class Spec(val name: String, val style: TextStyle)

    val specs: List<Spec> =
        listOf(
            Spec("displayLarge", t.displayLarge), Spec("h1", t.h1), Spec("h2", t.h2), Spec("h3", t.h3),
            Spec("bodyLarge", t.bodyLarge), Spec("body", t.body), Spec("bodySmall", t.bodySmall),
            Spec("caption", t.caption), Spec("eyebrow", t.eyebrow), Spec("mono", t.mono),
        )
    Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
        specs.forEach { s ->
            Column {
                BasicText(s.name.uppercase(), style = t.eyebrow.copy(color = c.textTertiary))
                // The same sentence and number go into every style, so sizes and weights compare
                // line by line.
                BasicText("Съешь же ещё этих мягких булок · 1 248", style = s.style.copy(color = c.textPrimary))
            }
        }
    }
}

/** Статический каталог иконок. */
@Composable
private fun IconsSpecimen() {
    // The same name string labels the tile and is passed to TetIcon, so the two always match.
    val icons: List<Pair<String, DrawableResource>> =
        listOf(
            "menu" to TetIcons.menu, "back" to TetIcons.back, "close" to TetIcons.close, "send" to TetIcons.send,
            "smile" to TetIcons.smile, "flag" to TetIcons.flag, "coin" to TetIcons.coin, "chevron" to TetIcons.chevron,
            "check" to TetIcons.check, "checkDouble" to TetIcons.checkDouble, "shuffle" to TetIcons.shuffle,
            "save" to TetIcons.save, "heart" to TetIcons.heart, "play" to TetIcons.play, "shield" to TetIcons.shield,
            "bell" to TetIcons.bell, "settings" to TetIcons.settings, "info" to TetIcons.info, "sun" to TetIcons.sun,
            "moon" to TetIcons.moon, "sparkles" to TetIcons.sparkles, "bookmark" to TetIcons.bookmark,
            "trash" to TetIcons.trash, "exit" to TetIcons.exit, "user" to TetIcons.user, "lock" to TetIcons.lock,
            "spinner" to TetIcons.spinner, "stop" to TetIcons.stop, "plus" to TetIcons.plus,
            "wifi" to TetIcons.wifi, "mask" to TetIcons.mask,
        )
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        icons.forEach { (name, res) ->
            Column(Modifier.width(72.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                // A 48dp tile inside a 72dp column leaves space for the mono caption under it.
                Box(
                    modifier = Modifier
                        .size(48.dp)
                        .clip(TetTheme.shapes.md)
                        .background(TetTheme.colors.surface2),
                    contentAlignment = Alignment.Center,
                ) {
                    // A single tint shows every icon in the same color, whatever its source fill.
                    TetIcon(res, name, tint = TetTheme.colors.textPrimary)
                }
                BasicText(
                    name,
                    modifier = Modifier.padding(top = 4.dp),
                    style = TetTheme.typography.monoMicro.copy(color = TetTheme.colors.textTertiary),
                )
            }
        }
    }
}

/** Статичный экран диалога с пустыми обработчиками, в роли фона. */
@Composable
private fun staticDialogBackdrop() {
    // Arguments are positional, so their order must match DialogScreen's parameters. Reordering
    // same-typed parameters there would silently rebind these values. Every handler is an empty
    // lambda, so the screen never reacts to input.
    DialogScreen(SampleData.dialog, false, false, "", {}, {}, {}, {}, {}, {})
}

/** Статичный экран настройки поиска с пустыми обработчиками, в роли фона. */
@Composable
private fun staticSearchBackdrop() {
    val f = SearchFilters()
    // Positional arguments; the same caution applies if SearchParamsScreen's parameter order
    // changes.
    SearchParamsScreen(f, {}, 8421, 50, true, {}, {}, {}, {})
}
