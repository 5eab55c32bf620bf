/*
 * Holds one immutable snapshot of everything the chat feature shows: the current screen and search
 * filters, connection and online count, token balance with share, referral and reward settings, ad
 * switches, block, warnings, captcha progress and saved threads.
 */
package online.galrozo.messenger.feature.chat

import online.galrozo.messenger.model.SavedThread
import online.galrozo.messenger.model.SearchFilters
import online.galrozo.protocol.WarningView

/**
 * Every field has a default, so ChatState() is the starting state: Configuring screen,
 * disconnected, no user, zero tokens and feature switches off, with a reward amount of 5.
 */
data class ChatState(
    val screen: ChatScreen = ChatScreen.Configuring,
    val filters: SearchFilters = SearchFilters(),
    val online: Int = 0,
    val connected: Boolean = false,
    val userId: String? = null,
    val dialog: DialogUi? = null,
    val tokens: Int = 0,
    val shareKey: String? = null,
    val shareRewardAmount: Int = 0,
    val shareDailyCap: Int = 0,
    val referralInviteeBonus: Int = 0,
    val canRedeemReferral: Boolean = false,
    val buyTokensEnabled: Boolean = false,
    val rewardedEnabledWeb: Boolean = false,
    val rewardAmount: Int = 5,
    // Interstitial ad between searches: on/off switch plus the show range [adsInterstitialMin, adsInterstitialMax].
    val adsInterstitialEnabled: Boolean = false,
    val adsInterstitialMin: Int = 0,
    val adsInterstitialMax: Int = 0,
    val block: BlockInfo? = null,
    val warnings: List<WarningView> = emptyList(),
    val captchaRequired: Boolean = false,
    val captchaAttempt: Int = 0,
    val savedThreads: List<SavedThread> = emptyList(),
    val savedLoading: Boolean = false,
)
