/*
 * Holds a reward pulse reply read through kotlinx.serialization, with a status, a step and
 * millisecond timing fields.
 */
package online.galrozo.protocol

import kotlinx.serialization.Serializable

/**
 * The nonce and error fields default to null, so decoded input may leave them out.
 */
@Serializable
data class RewardPulseResponse(
    val ok: Boolean,
    val status: String,
    val nonce: String? = null,
    val step: Int,
    val nextAfterMs: Int,
    val activeMs: Long,
    val minActiveMs: Long,
    val error: String? = null,
)
