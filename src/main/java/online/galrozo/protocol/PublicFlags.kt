/*
 * Carries settings for token costs, rewards and their cooldowns, captcha, the bot, sharing and
 * referrals, message length and interstitial ads as one immutable value that kotlinx.serialization
 * can encode and decode.
 */
package online.galrozo.protocol

import kotlinx.serialization.Serializable

/**
 * The first nine fields have no defaults, so decoding fails if any of them is missing from the
 * input.
 */
@Serializable
data class PublicFlags(
    val buyTokensEnabled: Boolean,
    val rewardedEnabledWeb: Boolean,
    val startTokens: Int,
    val saveCost: Int,
    val rewardAmount: Int,
    val rewardCooldownLimit: Int,
    val rewardCooldownWindowSec: Int,
    val captchaThreshold: Int,
    val botEnabled: Boolean,
    // Defaulted so a response without these fields still deserializes.
    val shareRewardAmount: Int = 0,
    val shareDailyCap: Int = 0,
    val referralInviteeBonus: Int = 0,
    val maxMessageLen: Int = 2000,
    // Interstitial ads; off unless enabled.
    val interstitialEnabled: Boolean = false,
    val interstitialMinDialogs: Int = 3,
    val interstitialMaxDialogs: Int = 9,
)
