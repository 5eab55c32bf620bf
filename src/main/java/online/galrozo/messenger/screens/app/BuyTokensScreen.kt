/*
 * Renders a token-purchase screen whose state lives with the caller: it receives the pack list and
 * the selected index, and reports taps through onSelect, onPay and onBack. BuyTokensScreen stacks
 * an app bar, a scrolling list of PackRow cards and a pay button at the bottom. Each PackRow gets
 * a boolean that is true when its index equals the selected index, and passes that boolean to
 * RadioDot. BuyTokensScreenDemo keeps the selection in remembered state and writes taps back into
 * it, and the preview functions wrap that demo in phone, tablet and browser frames.
 */
package online.galrozo.messenger.screens.app

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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

import online.galrozo.messenger.designsystem.components.display.TetBadge
import online.galrozo.messenger.designsystem.components.display.TetBadgeVariant
import online.galrozo.messenger.designsystem.components.forms.TetButton
import online.galrozo.messenger.designsystem.components.forms.TetButtonSize
import online.galrozo.messenger.designsystem.components.forms.TetButtonVariant
import online.galrozo.messenger.designsystem.components.layout.TetAppBar
import online.galrozo.messenger.designsystem.components.layout.TetIconBadge
import online.galrozo.messenger.designsystem.foundation.TetIcons
import online.galrozo.messenger.designsystem.preview.PreviewDevice
import online.galrozo.messenger.designsystem.preview.DeviceFrame
import online.galrozo.messenger.designsystem.theme.TetTheme

import org.jetbrains.compose.ui.tooling.preview.Preview

/** Экран покупки токенов: заголовок, список пакетов и кнопка оплаты. */
@Composable
fun BuyTokensScreen(
    packs: List<TokenPack>,
    selected: Int,
    onSelect: (Int) -> Unit,
    onPay: () -> Unit,
    modifier: Modifier = Modifier,
    onBack: () -> Unit,
) {
    val colors = TetTheme.colors
    val spacing = TetTheme.spacing
    Column(modifier = modifier.fillMaxSize().background(colors.bgBase)) {
        TetAppBar(title = "Купить токены", navigationIcon = TetIcons.back, onNavigationClick = onBack)
        // weight(1f) gives this list all the height left after the app bar and the button column,
        // so the pay button stays fixed while only the list scrolls; verticalScroll comes before
        // padding, so the padding scrolls with the rows.
        Column(
            modifier = Modifier.weight(1f).fillMaxWidth().verticalScroll(rememberScrollState()).padding(spacing.s5),
            verticalArrangement = Arrangement.spacedBy(spacing.s3),
        ) {
            // Rows are matched to the selection by position, not by pack identity; a selected
            // value outside 0 until packs.size, such as -1, highlights no row, and an empty list
            // still shows the pay button.
            packs.forEachIndexed { index, pack ->
                PackRow(pack = pack, selected = index == selected, onClick = { onSelect(index) })
            }
        }
        Column(modifier = Modifier.fillMaxWidth().padding(spacing.s5)) {
            // onPay takes no arguments, so the caller must read its own selected index to know
            // which pack is being paid for.
            TetButton(
                text = "Оплатить",
                onClick = onPay,
                variant = TetButtonVariant.Gradient,
                size = TetButtonSize.Lg,
                fullWidth = true,
            )
        }
    }
}

/** Строка-карточка пакета: иконка-монета, «N токенов» (+Выгодно), цена, радио-точка (бордер Brand у выбранной). */
@Composable
private fun PackRow(pack: TokenPack, selected: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) {
    val colors = TetTheme.colors
    val spacing = TetTheme.spacing
    val shape = TetTheme.shapes.lg

    // These three values switch on the same flag, so a selected card changes its fill, border
    // colour and border width together.
    val bg = if (selected) colors.brandSoft else colors.surface1
    val borderColor = if (selected) colors.borderBrand else colors.borderSubtle
    val borderWidth = if (selected) TetTheme.size.thick else TetTheme.size.hairline

    // clip comes before background and clickable so the fill and the tap ripple follow the rounded
    // shape; padding comes last, so the whole card, padding included, responds to taps.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .background(bg, shape)
            .border(borderWidth, borderColor, shape)
            .clickable(onClick = onClick)
            .padding(spacing.s4),
        horizontalArrangement = Arrangement.spacedBy(spacing.s3),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TetIconBadge(
            icon = TetIcons.coin,
            boxSize = 48.dp,
            iconSize = 24.dp,
            tint = colors.tokenColor,
            background = colors.warningSoft,
        )
        // weight(1f) lets the text take the width left between the fixed 48dp badge and the radio
        // dot, so long text is cut by maxLines instead of pushing the dot out.
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(spacing.s1)) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(spacing.s2),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The count is inserted as is with a fixed word form, so 150 becomes "150 токенов"
                // and 1200 becomes "1200 токенов", with no digit grouping.
                BasicText(
                    text = "${pack.tokens} токенов",
                    style = TetTheme.typography.chatName.copy(color = colors.textPrimary),
                    maxLines = 1,
                )
                if (pack.highlight) {
                    TetBadge(text = "Выгодно", variant = TetBadgeVariant.Brand)
                }
            }
            // The price is printed raw before the rouble sign, so priceRub 129 shows as "129 ₽".
            BasicText(
                text = "${pack.priceRub} ₽",
                style = TetTheme.typography.body.copy(color = colors.textSecondary),
                maxLines = 1,
            )
        }
        RadioDot(selected = selected)
    }
}

/** Радио-точка у строки выбора: кольцо (бордер в цвет selected), при выборе — заливка Brand. */
@Composable
private fun RadioDot(selected: Boolean, modifier: Modifier = Modifier) {
    val colors = TetTheme.colors
    // The ring uses the brand colour only when selected, which matches the filled inner dot drawn
    // below.
    val ring = if (selected) colors.brand else colors.borderStrong
    Box(
        modifier = modifier
            .size(22.dp)
            .clip(TetTheme.shapes.full)
            .border(TetTheme.size.thick, ring, TetTheme.shapes.full),
        contentAlignment = Alignment.Center,
    ) {
        if (selected) {
            // The 10dp dot is centred in the 22dp ring by contentAlignment, which leaves a 6dp gap
            // on each side before the border.
            Box(modifier = Modifier.size(10.dp).clip(TetTheme.shapes.full).background(colors.brand, TetTheme.shapes.full))
        } else {
            Spacer(Modifier)
        }
    }
}

/** Демо-вход с примерными пакетами. */
@Composable
fun BuyTokensScreenDemo() {
    // remember keeps the same list across recompositions instead of building new TokenPack objects
    // on each pass.
    val packs = remember {
        listOf(
            TokenPack(50, 49),
            TokenPack(150, 129, highlight = true),
            TokenPack(500, 399),
            TokenPack(1200, 899),
        )
    }
    // По умолчанию выбран пакет на 150 токенов (Выгодно).
    var selected by remember { mutableStateOf(1) }
    // The remembered onSelect lambda keeps one instance across recompositions; writing to the
    // delegated state makes this screen recompose with the new index.
    BuyTokensScreen(
        packs = packs,
        selected = selected,
        onSelect = remember { { value: Int -> selected = value } },
        onPay = {},
        onBack = {},
    )
}

/**
 * Each preview renders the same demo, and only the device frame and the dark flag change; the
 * phone has both light and dark variants.
 */
@Preview @Composable private fun BuyTokensScreen_Phone_Light() { DeviceFrame(PreviewDevice.Phone, dark = false) { BuyTokensScreenDemo() } }
@Preview @Composable private fun BuyTokensScreen_Phone_Dark() { DeviceFrame(PreviewDevice.Phone, dark = true) { BuyTokensScreenDemo() } }
@Preview @Composable private fun BuyTokensScreen_Tablet() { DeviceFrame(PreviewDevice.Tablet, dark = true) { BuyTokensScreenDemo() } }
@Preview @Composable private fun BuyTokensScreen_Browser() { DeviceFrame(PreviewDevice.Browser, dark = true) { BuyTokensScreenDemo() } }
