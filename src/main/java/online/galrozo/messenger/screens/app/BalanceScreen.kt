/*
 * Renders the energy balance screen from values and callbacks that the caller supplies.
 * BalanceScreen holds no balance or referral data of its own: it draws a fixed app bar over a
 * scrolling column of BalanceHero, an optional rewarded-ad button, ShareCard, an optional
 * RedeemCard and a closing info note. Every user action is passed back through a callback, so
 * nothing on screen changes until the caller supplies new values. The only local state is the code
 * typed into RedeemCard. The previews render BalanceScreenDemo inside DeviceFrame for phone light,
 * phone dark, tablet and browser.
 */
package online.galrozo.messenger.screens.app

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import online.galrozo.messenger.designsystem.components.forms.TetButton
import online.galrozo.messenger.designsystem.components.forms.TetButtonSize
import online.galrozo.messenger.designsystem.components.forms.TetButtonVariant
import online.galrozo.messenger.designsystem.components.forms.TetInput
import online.galrozo.messenger.designsystem.components.layout.TetAppBar
import online.galrozo.messenger.designsystem.components.layout.TetInfoNote
import online.galrozo.messenger.designsystem.foundation.TetIcon
import online.galrozo.messenger.designsystem.foundation.TetIcons
import online.galrozo.messenger.designsystem.preview.PreviewDevice
import online.galrozo.messenger.designsystem.preview.DeviceFrame
import online.galrozo.messenger.designsystem.theme.TetTheme

/**
 * Экран «Баланс»: баланс энергии с большим счётчиком по центру, просмотр рекламы за энергию,
 * реф-программа с шаринг-ссылкой и кодом, и форма активации кода друга.
 */
@Composable
fun BalanceScreen(
    balance: Int,
    inviteUrl: String?,
    code: String?,
    rewardAmount: Int,
    inviteeBonus: Int,
    dailyCap: Int,
    canRedeem: Boolean,
    rewardedEnabled: Boolean,
    adRewardAmount: Int,
    onCopyLink: () -> Unit,
    onCopyCode: () -> Unit,
    onRedeem: (String) -> Unit,
    onRewardedAd: () -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only the inner column scrolls, so the app bar stays pinned at the top while the cards move
    // under it.
    Column(modifier = modifier.fillMaxSize().background(TetTheme.colors.bgBase)) {
        TetAppBar(title = "Баланс", navigationIcon = TetIcons.back, onNavigationClick = onBack)
        // weight(1f) gives this column the height left below the app bar, which gives
        // verticalScroll a bounded viewport. Because padding comes after verticalScroll, the
        // padding sits inside the scrolled content and scrolls with it.
        Column(
            modifier = Modifier.weight(1f).fillMaxWidth().verticalScroll(rememberScrollState()).padding(TetTheme.spacing.s5),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            BalanceHero(balance = balance)
            // The ad button appears only when rewardedEnabled is true. adRewardAmount is only put
            // into the label, so 5 reads "+5 энергии". A tap calls onRewardedAd and nothing else,
            // and the shown balance changes only when the caller passes a new value.
            if (rewardedEnabled) {
                TetButton(
                    text = "Смотреть рекламу · +$adRewardAmount энергии",
                    onClick = onRewardedAd,
                    variant = TetButtonVariant.Primary,
                    size = TetButtonSize.Lg,
                    fullWidth = true,
                )
            }
            ShareCard(
                code = code,
                inviteUrl = inviteUrl,
                rewardAmount = rewardAmount,
                inviteeBonus = inviteeBonus,
                dailyCap = dailyCap,
                onCopyLink = onCopyLink,
                onCopyCode = onCopyCode,
            )
            // When canRedeem turns false, RedeemCard leaves composition and its remembered input
            // is dropped. If the card comes back, the field starts empty.
            if (canRedeem) RedeemCard(inviteeBonus = inviteeBonus, onRedeem = onRedeem)
            TetInfoNote(
                text = "Энергия за приглашение начисляется, когда новый друг открывает ссылку или " +
                    "вводит твой код с другого устройства или сети.",
            )
        }
    }
}

/** Шаринг-карточка реф-программы: бонус другу за код и награда тебе с дневным лимитом. */
@Composable
private fun ShareCard(
    code: String?,
    inviteUrl: String?,
    rewardAmount: Int,
    inviteeBonus: Int,
    dailyCap: Int,
    onCopyLink: () -> Unit,
    onCopyCode: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Local shorthands for the theme colour and spacing tokens, which the card reads many times.
    val c = TetTheme.colors
    val s = TetTheme.spacing
    Column(
        modifier = modifier.fillMaxWidth().clip(TetTheme.shapes.xl).background(c.surface1, TetTheme.shapes.xl)
            .border(TetTheme.size.hairline, c.borderSubtle, TetTheme.shapes.xl).padding(s.s5),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(s.s3),
    ) {
        // The icon is decorative, so it has no content description.
        Box(
            modifier = Modifier.size(56.dp).clip(TetTheme.shapes.full).background(c.successSoft, TetTheme.shapes.full),
            contentAlignment = Alignment.Center,
        ) {
            TetIcon(icon = TetIcons.sparkles, contentDescription = null, tint = c.success, size = 26.dp)
        }
        BasicText(
            text = "Приглашай друзей",
            style = TetTheme.typography.chatName.copy(color = c.textPrimary, textAlign = TextAlign.Center),
        )
        // The numbers are only formatted here. With the demo values this reads "+25 энергии другу
        // за код и +25 тебе за каждого · до 5/день". No daily limit is counted or enforced in this
        // file.
        BasicText(
            text = "+$inviteeBonus энергии другу за код и +$rewardAmount тебе за каждого · до $dailyCap/день",
            style = TetTheme.typography.body.copy(color = c.textSecondary, textAlign = TextAlign.Center),
        )
        // When code is null, the caption and the code row are both left out and only the copy-link
        // button remains. The whole row is clickable and calls onCopyCode with no argument, so the
        // caller copies the code it already holds.
        if (code != null) {
            Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(4.dp)) {
                BasicText(text = "Твой код", style = TetTheme.typography.caption.copy(color = c.textTertiary))
                Row(
                    modifier = Modifier.fillMaxWidth().clip(TetTheme.shapes.md).background(c.surface2, TetTheme.shapes.md)
                        .border(TetTheme.size.hairline, c.borderDefault, TetTheme.shapes.md)
                        .clickable(onClick = onCopyCode).padding(horizontal = s.s3, vertical = s.s3),
                    horizontalArrangement = Arrangement.spacedBy(s.s3),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight(1f) gives the code the width left over after the "Копировать" label.
                    // A long code is cut to one line with an ellipsis, so the label is never
                    // pushed off the row.
                    BasicText(
                        text = code, modifier = Modifier.weight(1f),
                        style = TetTheme.typography.mono.copy(color = c.textPrimary),
                        maxLines = 1, overflow = TextOverflow.Ellipsis,
                    )
                    BasicText(text = "Копировать", style = TetTheme.typography.caption.copy(color = c.brand))
                }
            }
        }
        // The button stays visible but is disabled while inviteUrl is null. The URL itself is
        // never shown, and onCopyLink gets no argument, so the caller must hold the link itself.
        TetButton(
            text = "Копировать ссылку",
            onClick = onCopyLink, fullWidth = true, size = TetButtonSize.Lg,
            enabled = inviteUrl != null,
            variant = TetButtonVariant.Gradient,
        )
    }
}

/** Форма активации чужого кода; показывается, когда canRedeem. */
@Composable
private fun RedeemCard(inviteeBonus: Int, onRedeem: (String) -> Unit, modifier: Modifier = Modifier) {
    // Same theme shorthands as in ShareCard.
    val c = TetTheme.colors
    val s = TetTheme.spacing
    // Plain remember keeps the typed code across recompositions, but not across configuration
    // changes or the card leaving composition.
    var input by remember { mutableStateOf("") }
    Column(
        modifier = modifier.fillMaxWidth().clip(TetTheme.shapes.xl).background(c.surface1, TetTheme.shapes.xl)
            .border(TetTheme.size.hairline, c.borderSubtle, TetTheme.shapes.xl).padding(s.s5),
        verticalArrangement = Arrangement.spacedBy(s.s3),
    ) {
        BasicText(text = "Есть код друга?", style = TetTheme.typography.chatName.copy(color = c.textPrimary))
        BasicText(
            text = "Активируй код и получи +$inviteeBonus энергии. Один раз.",
            style = TetTheme.typography.body.copy(color = c.textSecondary),
        )
        // The field is fully controlled: each keystroke writes into input, and that recomposes the
        // card and re-evaluates the button's enabled state.
        TetInput(
            value = input,
            onValueChange = { input = it },
            label = "Код друга",
            singleLine = true,
        )
        // The button is enabled only when input has at least one non-whitespace character. The
        // text goes to onRedeem untrimmed, so "  ab1 " is passed exactly as typed. The field is
        // cleared right after the call, whatever the redemption turns out to be.
        TetButton(
            text = "Применить",
            onClick = { onRedeem(input); input = "" },
            variant = TetButtonVariant.Secondary, size = TetButtonSize.Lg, enabled = input.isNotBlank(),
            fullWidth = true,
        )
    }
}

/** Бейдж баланса: большой счётчик по центру. */
@Composable
private fun BalanceHero(balance: Int, modifier: Modifier = Modifier) {
    // Only colours are aliased here; spacing is read straight from the theme.
    val c = TetTheme.colors
    Column(
        modifier = modifier.fillMaxWidth().clip(TetTheme.shapes.xl).background(c.surface1, TetTheme.shapes.xl)
            .border(TetTheme.size.hairline, c.borderSubtle, TetTheme.shapes.xl)
            .padding(horizontal = TetTheme.spacing.s4, vertical = TetTheme.spacing.s6),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The bolt icon is decorative, with no content description, drawn in tokenColor on a soft
        // warning circle.
        Box(
            modifier = Modifier.size(64.dp).clip(TetTheme.shapes.full).background(c.warningSoft, TetTheme.shapes.full),
            contentAlignment = Alignment.Center,
        ) {
            TetIcon(icon = TetIcons.bolt, contentDescription = null, tint = c.tokenColor, size = 30.dp)
        }
        // The balance is printed with toString and no grouping, so 1500 shows as "1500" and a
        // negative value keeps its minus sign.
        BasicText(
            text = balance.toString(),
            style = TetTheme.typography.displayMedium.copy(color = c.textPrimary, textAlign = TextAlign.Center),
            modifier = Modifier.padding(top = TetTheme.spacing.s3),
        )
        BasicText(
            text = "энергии на балансе",
            style = TetTheme.typography.body.copy(color = c.textTertiary, textAlign = TextAlign.Center),
        )
    }
}

// ---- Previews ----
@Preview
@Composable
private fun BalanceScreen_Phone_Light() {
    // Each preview wraps the same demo screen in a device frame, so the previews differ only in
    // frame size and theme.
    DeviceFrame(device = PreviewDevice.Phone, dark = false) {
        BalanceScreenDemo()
    }
}

@Preview
@Composable
private fun BalanceScreen_Phone_Dark() {
    DeviceFrame(device = PreviewDevice.Phone, dark = true) {
        BalanceScreenDemo()
    }
}

@Preview
@Composable
private fun BalanceScreen_Tablet() {
    DeviceFrame(device = PreviewDevice.Tablet, dark = true) {
        BalanceScreenDemo()
    }
}

@Preview
@Composable
private fun BalanceScreen_Browser() {
    DeviceFrame(device = PreviewDevice.Browser, dark = true) {
        BalanceScreenDemo()
    }
}

/**
 * Fixed sample values with no-op callbacks. canRedeem and rewardedEnabled are both true, so every
 * optional section shows. Being internal, the demo can be reused anywhere in the same module.
 */
@Composable
internal fun BalanceScreenDemo() = BalanceScreen(
    balance = 50,
    inviteUrl = "https://invite.example/?ref=demo123",
    code = "demo123abcd",
    rewardAmount = 25, inviteeBonus = 25, dailyCap = 5, canRedeem = true,
    rewardedEnabled = true, adRewardAmount = 5, onRewardedAd = {}, onCopyLink = {}, onCopyCode = {}, onRedeem = {}, onBack = {},
)
