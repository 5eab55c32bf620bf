/*
 * Serializable result of finishing a reward; only error has a default, so it alone may be omitted
 * when decoding.
 */
package online.galrozo.protocol

import kotlinx.serialization.Serializable

@Serializable
data class RewardFinishResponse(
    val ok: Boolean,
    val status: String,
    val granted: Int,
    val balance: Int,
    val remainingToday: Int,
    val error: String? = null,
)
