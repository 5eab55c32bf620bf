/*
 * Serializable reward cooldown status: availability, window view count and limit, reset time,
 * optional next-available time.
 */
package online.galrozo.protocol

import kotlin.time.Instant
import kotlinx.serialization.Serializable

@Serializable
data class RewardCooldownResponse(
    val available: Boolean,
    val viewsInWindow: Int,
    val windowLimit: Int,
    val windowResetAt: Instant,
    val nextAvailableAt: Instant? = null,
)
