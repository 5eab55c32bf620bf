/*
 * Renders the match search-parameter screen as stateless Compose UI. Each filter tap sends a new
 * SearchFilters copy through onFiltersChange, and the screen shows a change only after the caller
 * passes it back in as filters. The layout is a fixed app bar, a weighted scrollable body of
 * filter groups and a footer pinned below it. When isAdultOnly(filters.topic) is true, several
 * options are restricted: own gender loses "Any", wish gender is limited to getOpposite(myGender),
 * the "до 17" age chips are disabled, and the start button is blocked until own gender is set.
 * SearchParamsDemo keeps filters and the theme flag in remembered state and drives the
 * device-frame previews.
 */
package online.galrozo.messenger.screens.app

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import online.galrozo.messenger.designsystem.components.display.TetOnlineCounter
import online.galrozo.messenger.designsystem.components.display.TetSavedThreadCard
import online.galrozo.messenger.designsystem.components.forms.TetButton
import online.galrozo.messenger.designsystem.components.forms.TetButtonSize
import online.galrozo.messenger.designsystem.components.forms.TetButtonVariant
import online.galrozo.messenger.designsystem.components.forms.TetChip
import online.galrozo.messenger.designsystem.components.forms.TetSegmentOption
import online.galrozo.messenger.designsystem.components.forms.TetSegmented
import online.galrozo.messenger.designsystem.components.forms.TetSwitch
import online.galrozo.messenger.designsystem.components.layout.TetAppBar
import online.galrozo.messenger.designsystem.components.layout.TetSectionLabel
import online.galrozo.messenger.designsystem.foundation.TetIcon
import online.galrozo.messenger.designsystem.foundation.TetIcons
import online.galrozo.messenger.designsystem.preview.DeviceFrame
import online.galrozo.messenger.designsystem.preview.PreviewDevice
import online.galrozo.messenger.designsystem.theme.TetTheme
import online.galrozo.messenger.model.AgeRanges
import online.galrozo.messenger.model.Gender
import online.galrozo.messenger.model.SearchFilters
import online.galrozo.messenger.model.getOpposite
import online.galrozo.messenger.model.isAdultOnly
import online.galrozo.messenger.model.normalizedForTopic

/**
 * Экран параметров поиска: app bar «Мэтч» с плашкой баланса, фильтры (пол и возраст
 * свой/собеседника), переключатель тёмной темы, футер с онлайн-счётчиком и кнопкой
 * старта.
 *
 * **Пол в 18+:** свой пол «Некто» не предлагается, у собеседника «Не важно»
 * недоступен, а из полов доступен только противоположный своему.
 *
 * **Строка активного диалога:** при прерванном диалоге над фильтрами встаёт
 * кликабельная карточка со сводкой; тап по ней возвращает в диалог.
 *
 * @param filters текущие фильтры поиска.
 * @param onFiltersChange колбэк смены фильтров.
 * @param online актуальный онлайн-счётчик для футера.
 * @param balance баланс жетонов для плашки.
 * @param darkTheme тёмная тема (для иконки/состояния переключателя).
 * @param onToggleTheme колбэк переключения темы.
 * @param onMenu колбэк кнопки меню слева.
 * @param onBalance колбэк тапа по плашке баланса.
 * @param onStart старт поиска.
 * @param activeDialogStatus сводка активного диалога; `null` — строки нет, пустая —
 * показывается «в сети».
 * @param onReturnToDialog возврат в прерванный диалог.
 * @param modifier корневой модификатор.
 * @param showMenuButton показывать ли иконку меню в app bar.
 */
@Composable
public fun SearchParamsScreen(
    filters: SearchFilters,
    onFiltersChange: (SearchFilters) -> Unit,
    online: Int,
    balance: Int,
    darkTheme: Boolean,
    onToggleTheme: () -> Unit,
    onMenu: () -> Unit,
    onBalance: () -> Unit,
    onStart: () -> Unit,
    activeDialogStatus: String? = null,
    onReturnToDialog: () -> Unit = {},
    modifier: Modifier = Modifier,
    showMenuButton: Boolean = true,
) {
    // Theme tokens are read once here and shared by the app bar, the body and the footer below.
    val c = TetTheme.colors
    val sp = TetTheme.spacing

    // Маппинг имени сегмента обратно в Gender.
    val genderOf: (String) -> Gender = remember { { v: String -> Gender.entries.first { it.name == v } } }

    // Only the middle column gets weight(1f) and verticalScroll, so the app bar and footer keep
    // their measured height and stay visible while the filters scroll between them.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(c.bgBase),
    ) {
        // App bar — вне прокрутки
        TetAppBar(
            title = "Мэтч",
            onNavigationClick = onMenu,
            navigationIcon = (TetIcons.menu).takeIf { showMenuButton },
            actions = {
                BalanceChip(balance = balance, onClick = onBalance)
            },
        )

        // Прокручиваемое тело: фильтры
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(sp.s5),
            verticalArrangement = Arrangement.spacedBy(sp.s5),
        ) {
            // Прерванный диалог — карточка над фильтрами; тап возвращает в него.
            if (activeDialogStatus != null) {
                // The group is composed only for a non-null status; an empty or blank string still
                // shows the card, just with the generic "в сети" text.
                FilterGroup(label = "Активный диалог") {
                    // The name is a fixed label and time is empty, so the card's only variable
                    // content is the preview line built from activeDialogStatus.
                    TetSavedThreadCard(
                        name = "Собеседник",
                        preview = when {
                            // isBlank also catches whitespace-only input. The demo's "Ж, 22–25"
                            // yields "Ж, 22–25 · нажми, чтобы вернуться", while "" or "  " yields
                            // "в сети · нажми, чтобы вернуться".
                            activeDialogStatus.isBlank() ->
                                "в сети · нажми, чтобы вернуться"
                            else ->
                                "$activeDialogStatus · нажми, чтобы вернуться"
                        },
                        time = "",
                        onClick = onReturnToDialog,
                        fullWidth = true,
                        topicColor = c.topicChat,
                    )
                }
            }

            // Мой пол: в 18+ «Некто» не предлагается; смена своего пола
            // нормализует фильтры под тему.
            FilterGroup(label = "Ваш пол") {
                // adult is recomputed from filters.topic in each group, so every restriction
                // follows the current topic on the same recomposition.
                val adult = isAdultOnly(filters.topic)
                // Segment keys must equal Gender entry names, because genderOf maps a key back
                // with first { it.name == v }, which throws if no entry matches. Own-gender
                // changes go through normalizedForTopic so dependent fields are adjusted for the
                // topic. Wish-gender changes below are copied directly.
                TetSegmented(
                    options = buildList {
                        // The order of the add calls sets the segment order. Under an adult topic
                        // only the Male and Female segments are built.
                        if (!adult) add(TetSegmentOption("Any", "Некто"))
                        add(TetSegmentOption("Male", "Мужской"))
                        add(TetSegmentOption("Female", "Женский"))
                    },
                    selected = filters.myGender.name,
                    onSelect = { v ->
                        onFiltersChange(
                            normalizedForTopic(filters.copy(myGender = genderOf(v))),
                        )
                    },
                )
            }

            // Пол собеседника: в 18+ доступен только пол, противоположный своему.
            FilterGroup(label = "Пол собеседника") {
                // opposite matters only when adult is true. Otherwise the !adult term enables
                // every option.
                val adult = isAdultOnly(filters.topic)
                val opposite = getOpposite(filters.myGender)
                // The list always holds all three options, so under 18+ the unavailable ones stay
                // visible but disabled instead of disappearing. For example, if getOpposite
                // returns Gender.Female, only "Женщина" remains enabled.
                TetSegmented(
                    options = listOf(
                        TetSegmentOption(
                            "Any", "Не важно",
                            // В 18+ «Не важно» не предлагается вовсе.
                            enabled = !adult,
                        ),
                        TetSegmentOption(
                            "Male", "Мужчина",
                            enabled = !adult || opposite == Gender.Male,
                        ),
                        TetSegmentOption(
                            "Female", "Женщина",
                            enabled = !adult || opposite == Gender.Female,
                        ),
                    ),
                    selected = filters.wishGender.name,
                    onSelect = { v ->
                        onFiltersChange(filters.copy(wishGender = genderOf(v)))
                    },
                )
            }

            // Мой возраст: в 18+ «до 17» недоступен.
            FilterGroup(label = "Ваш возраст") {
                // Single-select: each chip sets myAge to its own range, and tapping the already
                // selected chip sends an unchanged copy.
                ChipRow {
                    // One chip is built per entry of AgeRanges.all, in that list's order. The same
                    // range strings are stored in myAge and wishAges.
                    for (a in AgeRanges.all) {
                        // The "до 17" check compares against the literal range string, so it only
                        // takes effect if AgeRanges.all contains exactly that text.
                        TetChip(
                            text = a,
                            selected = filters.myAge == a,
                            onClick = { onFiltersChange(filters.copy(myAge = a)) },
                            enabled = !(isAdultOnly(filters.topic) && a == "до 17"),
                        )
                    }
                }
            }

            // Возраст собеседника — мультиселект чипов
            FilterGroup(label = "Возраст собеседника") {
                // Multi-select over the same ranges. The selection lives in the wishAges set
                // instead of a single value.
                ChipRow {
                    for (a in AgeRanges.all) {
                        // on is computed during composition and captured by the click lambda,
                        // together with the filters of that composition.
                        val on = a in filters.wishAges
                        // Set minus or plus toggles membership. For example, {"18–21", "22–25"}
                        // with a tap on "18–21" becomes {"22–25"}. Deselecting every chip sends an
                        // empty set unchanged.
                        TetChip(
                            text = a,
                            selected = on,
                            onClick = {
                                val next = if (on) filters.wishAges - a else filters.wishAges + a
                                onFiltersChange(filters.copy(wishAges = next))
                            },
                            // В 18+ «до 17» disabled даже в мультиселекте.
                            enabled = !(isAdultOnly(filters.topic) && a == "до 17"),
                        )
                    }
                }
            }

            // Переключатель тёмной темы — последний фильтр.
            FilterGroup(label = "Тема оформления") {
                // SpaceBetween pushes the icon and label group to the start and the switch to the
                // end of the full-width row.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The icon and label both switch on darkTheme, so they always describe the
                    // current theme, not the one a tap would switch to.
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        TetIcon(
                            icon = if (darkTheme) TetIcons.moon else TetIcons.sun,
                            contentDescription = null,
                            size = 18.dp,
                            tint = c.textSecondary,
                        )
                        BasicText(
                            text = if (darkTheme) "Тёмная" else "Светлая",
                            style = TetTheme.typography.body.copy(color = c.textSecondary),
                        )
                    }
                    // The boolean from the switch is ignored. onToggleTheme only flips the theme,
                    // so the checked state always mirrors the darkTheme the caller passes.
                    TetSwitch(checked = darkTheme, onCheckedChange = { onToggleTheme() })
                }
            }
        }

        // Футер — онлайн + основной CTA
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .border(TetTheme.size.hairline, c.borderSubtle)
                .background(c.bgBase)
                .padding(start = sp.s5, end = sp.s5, top = sp.s4, bottom = sp.s5),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(sp.s3),
        ) {
            // The online count is passed as-is. Any number formatting is left to TetOnlineCounter.
            TetOnlineCounter(online, label = "человек в чате")
            // В 18+ без указанного пола кнопка неактивна.
            val genderRequired = isAdultOnly(filters.topic) && filters.myGender == Gender.Any
            // The button text and the enabled flag come from the same genderRequired value. In 18+
            // with myGender Any, the button reads "Укажите свой пол" and is disabled, so onStart
            // cannot fire until a gender is chosen.
            TetButton(
                text = if (genderRequired)
                    "Укажите свой пол"
                else
                    "Начать чат",
                onClick = onStart,
                variant = TetButtonVariant.Gradient,
                size = TetButtonSize.Lg,
                fullWidth = true,
                enabled = !genderRequired,
            )
        }
    }
}

/** Подпись секции и содержимое под ней. */
@Composable
private fun FilterGroup(label: String, content: @Composable () -> Unit) {
    // Wraps one section: a label, then whatever content the caller supplies.
    Column {
        // The 10.dp bottom padding is the only gap between a label and its content. The gap
        // between groups comes from the parent's spacedBy.
        TetSectionLabel(text = label, modifier = Modifier.padding(bottom = 10.dp))
        content()
    }
}

/** Адаптивный ряд чипов: переносит на новую строку когда следующий не влезает. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ChipRow(content: @Composable () -> Unit) {
    // Chips wrap onto new lines when the width runs out, with 8.dp between chips in a line and
    // between lines.
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        content = { content() },
    )
}

/** Плашка баланса: иконка bolt + mono-цифра; тап вызывает [onClick]. */
@Composable
private fun BalanceChip(balance: Int, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // Colors and the full shape are read from the theme so the pill follows the active palette.
    val c = TetTheme.colors
    val shape = TetTheme.shapes.full
    // Modifier order matters here. clip comes before background, so the fill is rounded. clickable
    // follows clip, so the press feedback stays inside the pill. The padding after clickable sits
    // inside the tap area.
    Row(
        modifier = modifier
            .height(34.dp)
            .clip(shape)
            .background(c.surface2)
            .border(TetTheme.size.hairline, c.borderDefault, shape)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is decorative (contentDescription null), so the balance number is the only
        // readable content.
        TetIcon(icon = TetIcons.bolt, contentDescription = null, size = 16.dp, tint = c.tokenColor)
        // The balance is shown as a plain integer string, and maxLines = 1 keeps it from wrapping
        // inside the fixed 34.dp height.
        BasicText(
            text = "$balance",
            style = TetTheme.typography.mono.copy(color = c.textPrimary),
            maxLines = 1,
        )
    }
}

// --- Демо -------------------------------------------------------------------

@Composable
internal fun SearchParamsDemo() {
    // remember keeps the state across recompositions. The preset wishAges starts the demo with two
    // selected chips.
    var filters by remember {
        mutableStateOf(SearchFilters(wishAges = setOf("18–21", "22–25")))
    }
    // The demo starts in the dark theme, whatever boolean the surrounding DeviceFrame receives.
    var dark by remember { mutableStateOf(true) }
    // filters and dark are fed straight back, closing the state loop the screen depends on. The
    // fixed activeDialogStatus means the active-dialog card is always shown.
    SearchParamsScreen(
        filters = filters,
        onFiltersChange = { filters = it },
        online = 8421,
        balance = 50,
        darkTheme = dark,
        onToggleTheme = { dark = !dark },
        onMenu = {},
        onBalance = {},
        onStart = {},
        activeDialogStatus = "Ж, 22–25",
        onReturnToDialog = {},
    )
}

/**
 * The four previews differ only in the PreviewDevice and the boolean passed to DeviceFrame. Each
 * composes its own demo instance with separate remembered state.
 */
@Composable
private fun SearchParams_Phone_Light() {
    DeviceFrame(PreviewDevice.Phone, false) { SearchParamsDemo() }
}

@Composable
private fun SearchParams_Phone_Dark() {
    DeviceFrame(PreviewDevice.Phone, true) { SearchParamsDemo() }
}

@Composable
private fun SearchParams_Tablet() {
    DeviceFrame(PreviewDevice.Tablet, true) { SearchParamsDemo() }
}

@Composable
private fun SearchParams_Browser() {
    DeviceFrame(PreviewDevice.Browser, true) { SearchParamsDemo() }
}
