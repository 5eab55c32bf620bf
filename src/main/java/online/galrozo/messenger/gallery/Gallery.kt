/*
 * Builds a visual catalog of the design-system components and the app's screens and overlays, and
 * hands it to GalleryShell. galleryEntries assembles an ordered list of GalleryEntry values, each
 * holding a section title, a display name, a frame and a composable body. The comp helper puts an
 * entry in the "Компоненты" section with the Fit frame, screen uses the Phone frame, and the
 * adaptive scaffold demo alone uses the App frame. Previews that need interaction keep their own
 * state with remember, so chips, text fields and segmented controls respond locally while all
 * other handlers are empty lambdas and change nothing.
 */
package online.galrozo.messenger.gallery

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import online.galrozo.messenger.designsystem.components.display.TetAvatar
import online.galrozo.messenger.designsystem.components.display.TetAvatarSize
import online.galrozo.messenger.designsystem.components.display.TetBadge
import online.galrozo.messenger.designsystem.components.display.TetBadgeVariant
import online.galrozo.messenger.designsystem.components.feedback.TetBottomSheet
import online.galrozo.messenger.designsystem.components.feedback.TetBottomSheetItem
import online.galrozo.messenger.designsystem.components.feedback.TetModal
import online.galrozo.messenger.designsystem.components.feedback.TetSheetItemTone
import online.galrozo.messenger.designsystem.components.feedback.TetToast
import online.galrozo.messenger.designsystem.components.feedback.TetToastVariant
import online.galrozo.messenger.designsystem.components.forms.TetButton
import online.galrozo.messenger.designsystem.components.forms.TetButtonVariant
import online.galrozo.messenger.designsystem.components.forms.TetSegmentOption
import online.galrozo.messenger.designsystem.components.forms.TetSegmented
import online.galrozo.messenger.designsystem.components.layout.TetAdaptiveScaffold
import online.galrozo.messenger.designsystem.components.layout.TetCard
import online.galrozo.messenger.designsystem.components.layout.TetChatHeader
import online.galrozo.messenger.designsystem.components.layout.TetComposer
import online.galrozo.messenger.designsystem.components.layout.TetSectionLabel
import online.galrozo.messenger.designsystem.foundation.TetIcon
import online.galrozo.messenger.designsystem.foundation.TetIcons
import online.galrozo.messenger.designsystem.theme.TetTheme
import online.galrozo.messenger.model.BlockState
import online.galrozo.messenger.model.SampleData
import online.galrozo.messenger.model.SearchFilters
import online.galrozo.messenger.screens.app.BlocksScreen
import online.galrozo.messenger.screens.app.CaptchaScreen
import online.galrozo.messenger.screens.app.DialogScreen
import online.galrozo.messenger.screens.app.SavedChatScreen
import online.galrozo.messenger.screens.app.SavedListScreen
import online.galrozo.messenger.screens.app.SearchParamsScreen
import online.galrozo.messenger.screens.app.SearchingScreen
import online.galrozo.messenger.screens.app.TokenPack
import online.galrozo.messenger.screens.overlays.AppDrawerPanel
import org.jetbrains.compose.resources.DrawableResource

// Gallery preview composables: a gender segmented selector kept in local
// state, and a column of sample toasts.

@Composable
internal fun genderSegmentPreview() {
    // Starts at "any", the key of the first option, so the first segment is selected; onSelect
    // stores the chosen key ("any", "m" or "f"), not its label, and the control recomposes with
    // the new selection.
    var v by remember { mutableStateOf("any") }
    Box(modifier = Modifier.width(320.dp), contentAlignment = Alignment.TopStart) {
        TetSegmented(
            options = listOf(
                TetSegmentOption("any", "Некто"),
                TetSegmentOption("m", "Мужской"),
                TetSegmentOption("f", "Женский"),
            ),
            selected = v,
            onSelect = { v = it },
        )
    }
}

/**
 * Stacks one toast per variant (Info, Success, Error), 10dp apart and aligned to the start, so the
 * variants can be compared side by side.
 */
@Composable
internal fun savedToastsPreview() {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start) {
        TetToast("Предложение сохранить переписку отправлено", variant = TetToastVariant.Info)
        TetToast("+5 токенов зачислено за просмотр", variant = TetToastVariant.Success)
        TetToast("Один из собеседников отклонил сохранение", variant = TetToastVariant.Error)
    }
}

/**
 * Модалка «Сохранить переписку?» поверх фона приложения.
 */
private val SaveChatModalDemo: @Composable () -> Unit = {
  Box(Modifier.fillMaxSize().background(TetTheme.colors.bgBase)) {
    // onClose is an empty lambda, so the modal never dismisses in the gallery; each action button
    // gets weight(1f), so the two buttons split the action width evenly.
    TetModal(
      onClose = {},
      title = "Сохранить переписку?",
      description = "Собеседник предлагает сохранить переписку — она появится в «Сохранённых» у вас обоих.",
      media = TetIcons.heart,
      actions = {
        TetButton("Отклонить", {}, Modifier.weight(1f), TetButtonVariant.Ghost)
        TetButton("Принять", {}, Modifier.weight(1f), TetButtonVariant.Gradient)
      },
    )
  }
}

/**
 * Bottom sheet «Завершить диалог?» поверх фона приложения.
 */
private val EndDialogSheetDemo: @Composable () -> Unit = {
  Box(Modifier.fillMaxSize().background(TetTheme.colors.bgBase)) {
    // The empty onClose keeps the sheet permanently shown over the bgBase backdrop, so its layout
    // can be inspected.
    TetBottomSheet(
      onClose = {},
      title = "Завершить диалог?",
    ) {
      BasicText(
        "Сообщения удалятся со всех ваших устройств.",
        style = TetTheme.typography.body.copy(color = TetTheme.colors.textSecondary),
      )
      // Both buttons take weight(1f), so each gets half of the row width left after the 10dp gap.
      Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        TetButton("Отмена", {}, Modifier.weight(1f), TetButtonVariant.Ghost)
        TetButton("Завершить", {}, Modifier.weight(1f), TetButtonVariant.Gradient)
      }
    }
  }
}

/**
 * Declared on ColumnScope, so it can only be called inside a column-like receiver such as a sheet
 * body; it shows the three item tones together: a default item with a trailing token badge, a
 * Danger item and a Muted item without an icon.
 */
@Composable
private fun ColumnScope.GalleryBottomSheetActions() {
    TetBottomSheetItem(text = "Сохранить переписку", onClick = {}, icon = TetIcons.save, trailing = {
        TetBadge(text = "25", variant = TetBadgeVariant.Token, icon = TetIcons.coin)
    })
    TetBottomSheetItem(text = "Завершить диалог", onClick = {}, icon = TetIcons.close, tone = TetSheetItemTone.Danger)
    TetBottomSheetItem(text = "Отмена", onClick = {}, tone = TetSheetItemTone.Muted)
}

/**
 * One avatar per size from Sm to Xl, and each one shows a different option: plain seed, seed with
 * the online flag, seed with a topic colour, and an initial instead of a seed.
 */
@Composable
private fun AvatarRow() {
    Row(horizontalArrangement = Arrangement.spacedBy(14.dp), verticalAlignment = Alignment.CenterVertically) {
        TetAvatar(size = TetAvatarSize.Sm, seed = "a")
        TetAvatar(size = TetAvatarSize.Md, seed = "bravo", online = true)
        TetAvatar(size = TetAvatarSize.Lg, seed = "charlie", topic = TetTheme.colors.topicFlirt)
        TetAvatar(size = TetAvatarSize.Xl, initial = "Н")
    }
}

/**
 * FlowRow wraps the badges onto new lines when the width runs out, keeping 8dp between badges both
 * across and down.
 */
@Composable
private fun BadgeFlowSection() {
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        TetBadge(text = "Общение", variant = TetBadgeVariant.Brand)
        TetBadge(text = "3", variant = TetBadgeVariant.Count)
        TetBadge(text = "онлайн", variant = TetBadgeVariant.Success, dot = true)
        TetBadge(text = "Скоро", variant = TetBadgeVariant.Neutral)
        TetBadge(text = "25", variant = TetBadgeVariant.Token, icon = TetIcons.coin)
        TetBadge(text = "Бан", variant = TetBadgeVariant.Danger)
    }
}

/**
 * TetThemeSurface only invokes its content, so the header draws on whatever theme GalleryShell
 * already supplies; the 390dp width keeps it at phone width inside the Fit frame.
 */
@Composable
fun chatHeaderPreview() = TetThemeSurface {
    Box(Modifier.width(390.dp)) {
        TetChatHeader(
            name = "Собеседник",
            status = "в сети · Ж, 22–25",
            seed = "partner-1",
            online = true,
            topic = TetTheme.colors.topicChat,
            onBack = {},
            onReport = {},
        )
    }
}

@Composable
fun cardPreview() = TetThemeSurface {
    TetCard(modifier = Modifier.width(320.dp)) {
        TetSectionLabel("Карточка")
        BasicText(
            text = "Контейнер surface-1 с тонкой рамкой и мягкой тенью.",
            modifier = Modifier.padding(top = 8.dp),
            style = TetTheme.typography.body.copy(color = TetTheme.colors.textSecondary),
        )
    }
}

@Composable
fun composerPreview() = TetThemeSurface {
    // Local state makes the field editable in the gallery; because onSend is empty, sending
    // neither clears the text nor does anything else.
    var text by remember { mutableStateOf("") }
    Box(Modifier.width(390.dp)) {
        TetComposer(
            value = text,
            onValueChange = { text = it },
            onSend = {},
        )
    }
}

// Gallery previews: the search parameters screen inside the adaptive scaffold with its drawer,
// the search parameters screen on its own, and the searching screen.
private val galleryDrawerPanel: @Composable () -> Unit = { AppDrawerPanel(50, 2, {}) }

/**
 * Hosts the search parameters screen inside the adaptive scaffold, with three pieces of local
 * state that the callbacks read and write: filters, the theme flag and whether the drawer is open.
 */
@Composable
private fun GalleryScaffoldContent() {
    // Starts from a default SearchFilters, and each onFiltersChange replaces the whole value, so
    // the screen always gets back the filters it last emitted.
    var filters by remember { mutableStateOf(SearchFilters()) }
    // Despite its name, this flag is passed as darkTheme and flipped by onToggleTheme; it starts
    // true and exists only inside this preview.
    var expanded by remember { mutableStateOf(true) }
    // Set to true by the screen's menu button and back to false when the scaffold reports a
    // dismiss, so opening and closing the drawer works without any outer navigation.
    var drawerOpen by remember { mutableStateOf(false) }
    TetAdaptiveScaffold(
        drawerPanel = galleryDrawerPanel,
        drawerOpen = drawerOpen,
        onDismissDrawer = { drawerOpen = false },
    ) { permanentNav ->
        SearchParamsScreen(
            filters = filters,
            onFiltersChange = { filters = it },
            online = 8_421,
            balance = 50,
            darkTheme = expanded,
            onToggleTheme = { expanded = !expanded },
            onMenu = { drawerOpen = true },
            onBalance = {},
            onStart = {},
            // The menu button is only shown when the navigation drawer is not permanent.
            showMenuButton = !permanentNav,
        )
    }
}

/**
 * Same screen and state as the scaffold demo but with no drawer: onMenu is empty and
 * showMenuButton keeps its default.
 */
@Composable
private fun SearchParamsContent() {
    var filters by remember { mutableStateOf(SearchFilters()) }
    var expanded by remember { mutableStateOf(true) }
    SearchParamsScreen(
        filters = filters,
        onFiltersChange = { filters = it },
        online = 8_421,
        balance = 50,
        darkTheme = expanded,
        onToggleTheme = { expanded = !expanded },
        onMenu = {},
        onBalance = {},
        onStart = {},
    )
}

/**
 * Holds no state: a new default SearchFilters is passed on every recomposition, and onStop is
 * empty, so the searching state shows indefinitely.
 */
@Composable
private fun SearchingContent() {
    SearchingScreen(
        filters = SearchFilters(),
        online = 8_421,
        onStop = {},
    )
}

/**
 * Renders the captcha gate with a fixed done value; onPass is empty, so passing the check leaves
 * the screen as it is.
 */
val captchaScreenSample: @Composable () -> Unit = {
    CaptchaScreen(
        done = 2,
        onPass = {}
    )
}

/**
 * Live dialog demo: the partner is shown typing and still present, and the draft lives in local
 * state, so text typed into the composer stays.
 */
val dialogScreenDraftSample: @Composable () -> Unit = {
    var draft by remember { mutableStateOf("") }
    DialogScreen(
        messages = SampleData.dialog,
        typing = true,
        partnerLeft = false,
        draft = draft,
        onDraftChange = { draft = it },
        onSend = {},
        onReport = {},
        onClose = {},
        onNewChat = {},
        onChangeParams = {}
    )
}

/**
 * Ended-dialog demo: typing is off, partnerLeft is true, and the draft is fixed to "" with an
 * empty onDraftChange, so input cannot change it.
 */
val dialogScreenReadOnlySample: @Composable () -> Unit = {
    DialogScreen(
        messages = SampleData.dialog,
        typing = false,
        partnerLeft = true,
        draft = "",
        onDraftChange = {},
        onSend = {},
        onReport = {},
        onClose = {},
        onNewChat = {},
        onChangeParams = {}
    )
}

val savedListScreenSample: @Composable () -> Unit = {
    SavedListScreen(
        threads = SampleData.savedThreads,
        onBack = {},
        onOpen = {}
    )
}

/**
 * Shows the first saved thread, so SampleData.savedThreads must not be empty; first() throws
 * NoSuchElementException on an empty list.
 */
val savedChatScreenSample: @Composable () -> Unit = {
    var draft by remember { mutableStateOf("") }
    SavedChatScreen(
        thread = SampleData.savedThreads.first(),
        draft = draft,
        onDraftChange = { draft = it },
        onSend = {},
        onBack = {},
        onMenu = {}
    )
}

/**
 * Визуальный каталог: основы, компоненты, экраны и оверлеи.
 */
@Composable
fun Gallery() {
    // galleryEntries() is called directly in composition, so a new entry list is built each time
    // Gallery recomposes.
    GalleryShell(galleryEntries())
}

/** Gallery bodies draw on the theme [GalleryShell] already supplies. */
@Composable
internal fun GalleryPrevBox(content: @Composable () -> Unit) = content()

/** Gallery bodies draw on the theme [GalleryShell] already supplies. */
@Composable
private fun TetThemeSurface(content: @Composable () -> Unit) = content()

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
 * Three sample token packs; only the second passes a third argument, set to true.
 */
internal val SAMPLE_PACKS = listOf(
    TokenPack(50, 49),
    TokenPack(150, 129, true),
    TokenPack(500, 390),
)

/** Все записи галереи по разделам. */
private fun galleryEntries(): List<GalleryEntry> = buildList {
    // These three entries pass content by name and give no frame, so they use GalleryEntry's
    // default frame in the "Основы" section.
    add(GalleryEntry("Основы", "Цвета", content = { ColorsSpecimen() }))
    add(GalleryEntry("Основы", "Типографика", content = { TypeSpecimen() }))
    add(GalleryEntry("Основы", "Иконки", content = { IconsSpecimen() }))

    // Контролы
    add(comp("Button") { GalleryActions() })
    // Here a stored composable value is passed directly as the content argument, instead of a
    // lambda that calls a function.
    add(comp("IconButton", ComposableSingletonsGalleryKt.iconButtonRow))
    add(comp("Input", ComposableSingletonsGalleryKt.inputColumn))
    add(comp("Chip") { galleryChipRow() })
    add(comp("Switch") { galleryThemeSwitches() })
    add(comp("Segmented") { genderSegmentPreview() })
    add(comp("Toast") { savedToastsPreview() })

    // Оверлеи в рамке телефона
    add(GalleryEntry("Компоненты", "Modal", GalleryFrame.Phone, SaveChatModalDemo))
    add(GalleryEntry("Компоненты", "BottomSheet", GalleryFrame.Phone, EndDialogSheetDemo))

    // Отображение
    add(comp("Avatar") { AvatarRow() })
    add(comp("Badge") { BadgeFlowSection() })

    // Сообщения и звонок
    add(comp("MessageBubble") { bubblesSample() })
    add(comp("TypingIndicator") { typingSample() })
    add(comp("OnlineCounter") { onlineCounterSample() })
    add(comp("SavedThreadCard", ComposableSingletonsGalleryKt.savedThreadsColumn))

    // Структура
    add(comp("AppBar", ComposableSingletonsGalleryKt.appBarBox))
    add(comp("ChatHeader") { chatHeaderPreview() })
    add(comp("Composer") { composerPreview() })

    // Поверхности
    add(comp("Card") { cardPreview() })
    add(comp("ActionCard") { tokenActionCards() })
    add(comp("IconBadge / InfoNote / SystemPill / ProgressBar") { matchSummaryContent() })

    // Экраны
    add(GalleryEntry("Экраны", "Приложение · адаптив", GalleryFrame.App) { GalleryScaffoldContent() })
    add(screen("Экраны", "Настройка поиска") { SearchParamsContent() })
    add(screen("Экраны", "Поиск собеседника") { SearchingContent() })
    add(screen("Экраны", "Капча-гейт", captchaScreenSample))
    add(screen("Экраны", "Диалог", dialogScreenDraftSample))
    add(screen("Экраны", "Собеседник вышел", dialogScreenReadOnlySample))
    add(screen("Экраны", "Сохранённые", savedListScreenSample))
    add(screen("Экраны", "Сохранённая переписка", savedChatScreenSample))
    add(screen("Экраны", "Баланс") { BalanceScreenPreview() })
    add(screen("Экраны", "Реклама за награду") { RewardedAdScreenPreview() })
    add(screen("Экраны", "Настройки") { SettingsScreenPreview() })
    add(screen("Экраны", "Покупка токенов") { BuyTokensScreenPreview() })
    // Adds one entry per BlockState constant, in declaration order and titled with each constant's
    // title, so a new block state appears here with no change to this list.
    BlockState.entries.forEach { st ->
        add(screen("Экраны", "Блокировка · ${st.title}") {
            BlocksScreen(st, {})
        })
    }
    // An extra block entry after the per-state loop, drawn by BlocksScreenPreview instead of
    // BlocksScreen(st, {}).
    add(screen("Экраны", "Блокировка · Временная (причина+срок)") {
        BlocksScreenPreview()
    })
    add(screen("Оверлеи", "Боковое меню", ComposableSingletonsGalleryKt.drawerOverlay))
    add(screen("Оверлеи", "Завершение диалога", ComposableSingletonsGalleryKt.endSheetOverlay))
    add(screen("Оверлеи", "Меню переписки") { gallerySavedMenuOverlay() })
    add(screen("Оверлеи", "Правила темы") { galleryRulesOverlay() })
    // These overlay entries call a composable function inside the lambda, unlike the earlier
    // overlay entries that pass a stored value directly.
    add(screen("Оверлеи", "Предложение сохранить") { ComposableSingletonsGallery.saveRequestOverlay() })
    add(screen("Оверлеи", "Жалоба") { ComposableSingletonsGallery.reportOverlay() })
    add(screen("Оверлеи", "Предупреждение модерации") { ComposableSingletonsGallery.warningOverlay() })
    add(screen("Оверлеи", "Тосты") { ComposableSingletonsGallery.toastsOverlay() })
}

/** Статический дамп палитры. */
@Composable
private fun ColorsSpecimen() {
    // Each pair is a label and a theme colour; the list order sets the tile order, from semantic
    // colours through topics and backgrounds to text colours.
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
    // Each tile is a 96dp column holding a 72dp swatch; the 1dp borderDefault outline keeps a
    // swatch visible even when its colour matches the background.
    FlowRow(
        modifier = Modifier.padding(top = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Each Pair is destructured into its label and colour; the label goes below the swatch in
        // caption style.
        swatches.forEach { (name, color) ->
            Column(Modifier.width(96.dp), horizontalAlignment = Alignment.CenterHorizontally) {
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

    // Spec is declared inside the function, so it is visible only here and just pairs a label with
    // a text style.
    data class Spec(val name: String, val style: TextStyle)

    val specs: List<Spec> =
        listOf(
            Spec("displayLarge", t.displayLarge), Spec("h1", t.h1), Spec("h2", t.h2), Spec("h3", t.h3),
            Spec("bodyLarge", t.bodyLarge), Spec("body", t.body), Spec("bodySmall", t.bodySmall),
            Spec("caption", t.caption), Spec("eyebrow", t.eyebrow), Spec("mono", t.mono),
        )
    Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
        /**
         * For each style, the uppercased name is drawn in eyebrow style as a label, then a fixed
         * sample line of Cyrillic letters and digits in that style with textPrimary colour, so
         * every style is shown with the same text and colour.
         */
        specs.forEach { s ->
            Column {
                BasicText(s.name.uppercase(), style = t.eyebrow.copy(color = c.textTertiary))
                BasicText("Съешь же ещё этих мягких булок · 1 248", style = s.style.copy(color = c.textPrimary))
            }
        }
    }
}

/** Статический каталог иконок. */
@Composable
private fun IconsSpecimen() {
    // Label and drawable pairs; the order of the list is the order in which the icons appear.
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
                // Each icon sits centred on a 48dp surface2 tile clipped to the md shape, tinted
                // textPrimary, with its label below in monoMicro.
                Box(
                    modifier = Modifier
                        .size(48.dp)
                        .clip(TetTheme.shapes.md)
                        .background(TetTheme.colors.surface2),
                    contentAlignment = Alignment.Center,
                ) {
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
internal fun staticDialogBackdrop() {
    // Positional arguments in the same order as the named DialogScreen calls above: sample
    // messages, no typing, partner present, empty draft, then six empty handlers; reordering
    // DialogScreen's parameters would silently shift these.
    DialogScreen(SampleData.dialog, false, false, "", {}, {}, {}, {}, {}, {})
}

/** Статичный экран настройки поиска с пустыми обработчиками, в роли фона. */
@Composable
internal fun staticSearchBackdrop() {
    val f = SearchFilters()
    // Positional order matches the named SearchParamsScreen call in SearchParamsContent: default
    // filters, empty onFiltersChange, online count, balance, darkTheme true, then four empty
    // handlers.
    SearchParamsScreen(f, {}, 8421, 50, true, {}, {}, {}, {})
}
