/*
 * Each preview wraps one app screen in GalleryPrevBox and passes literal sample values. Screens
 * that react to taps get a remembered state variable that their callbacks write, so the gallery
 * shows the change on recomposition. All other callbacks are empty lambdas, so back, copy, redeem
 * and pay actions do nothing.
 */
package online.galrozo.messenger.gallery

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import kotlin.time.Instant
import online.galrozo.messenger.model.BlockState
import online.galrozo.messenger.screens.app.BalanceScreen
import online.galrozo.messenger.screens.app.BlocksScreen
import online.galrozo.messenger.screens.app.BuyTokensScreen
import online.galrozo.messenger.screens.app.RewardedAdScreen
import online.galrozo.messenger.screens.app.SettingsScreen

// Gallery samples of the balance, rewarded ad, settings, token purchase and blocks screens,
// each with its own sample state.
@Composable
fun BalanceScreenPreview() = GalleryPrevBox {
    // Every value is a fixed literal, with canRedeem and rewardedEnabled both true, and no state
    // is held, so taps change nothing on this screen.
    BalanceScreen(
        balance = 50,
        inviteUrl = "https://invite.example/?ref=demo123",
        code = "demo123abcd",
        rewardAmount = 25,
        inviteeBonus = 25,
        dailyCap = 5,
        canRedeem = true,
        rewardedEnabled = true,
        adRewardAmount = 5,
        onCopyCode = {},
        onRedeem = {},
        onCopyLink = {},
        onRewardedAd = {},
        onBack = {},
    )
}

/**
 * Nothing ever sets watched back to false, so after one tap the sample keeps its watching look
 * until it leaves composition.
 */
@Composable
fun RewardedAdScreenPreview() = GalleryPrevBox {
    // Held in remember, so once start is tapped the sample stays watched across recompositions,
    // and progress moves from 0 to 0.4.
    var watched by remember { mutableStateOf(false) }
    // left stays at 5 whatever happens, because only watching and progress read the state.
    RewardedAdScreen(
        rewardAmount = 3,
        watching = watched,
        left = 5,
        progress = if (watched) 0.4f else 0f,
        statusText = "Проверяем активный просмотр…",
        onBack = {},
        onWatch = { watched = true },
    )
}

@Composable
fun SettingsScreenPreview() = GalleryPrevBox {
    // Opens in dark theme. The toggle only flips local state.
    var dark by remember { mutableStateOf(true) }
    SettingsScreen(
        darkTheme = dark,
        onToggleTheme = { dark = !dark },
        onBack = {},
    )
}

@Composable
fun BuyTokensScreenPreview() = GalleryPrevBox {
    // Index 1 points at the second entry of SAMPLE_PACKS. Selecting a pack only updates this local
    // state.
    var sel by remember { mutableStateOf(1) }
    // onSelect receives the tapped index and stores it in sel, which recomposes BuyTokensScreen
    // with the new selection.
    BuyTokensScreen(
        packs = SAMPLE_PACKS,
        selected = sel,
        onSelect = { sel = it },
        onBack = {},
        onPay = {},
    )
}

@Composable
fun BlocksScreenPreview() = GalleryPrevBox {
    // A fixed instant instead of the current clock, so the ban sample shows the same end time on
    // every run.
    BlocksScreen(
        state = BlockState.TempBan,
        onPrimary = {},
        reason = "Оскорбления в адрес собеседника.",
        until = Instant.fromEpochSeconds(1784560800L),
    )
}
