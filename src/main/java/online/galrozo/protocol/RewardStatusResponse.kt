/*
 * Serializable reward status with counts and amount; nextAvailableAt and error default to null, so
 * decoded input may omit them.
 */
package online.galrozo.protocol

import kotlin.time.Instant
import kotlinx.serialization.Serializable

@Serializable
data class RewardStatusResponse(
    val enabled: Boolean,
    val available: Boolean,
    val remainingToday: Int,
    val dailyLimit: Int,
    val rewardAmount: Int,
    val nextAvailableAt: Instant? = null,
    val error: String? = null,
)
