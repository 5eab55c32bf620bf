/*
 * Serializable data record of a reward-session start result, with session identifiers, timing,
 * reward and captcha fields.
 */
package online.galrozo.protocol

import kotlinx.serialization.Serializable

/**
 * Only the four nullable fields have defaults, so they may be absent from input; decoding fails if
 * any other field is missing.
 */
@Serializable
data class RewardSessionStartResponse(
    val ok: Boolean,
    val sessionId: String? = null,
    val proofToken: String? = null,
    val nonce: String? = null,
    val step: Int,
    val nextAfterMs: Int,
    val minActiveMs: Long,
    val activeMs: Long,
    val rewardAmount: Int,
    val remainingToday: Int,
    val captchaRequired: Boolean,
    val error: String? = null,
)
