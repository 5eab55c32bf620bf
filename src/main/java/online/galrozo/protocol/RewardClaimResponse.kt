package online.galrozo.protocol

import kotlinx.serialization.Serializable
import kotlin.time.Instant

/**
 * Response body for a reward claim.
 *
 * @property granted Amount granted by this claim.
 * @property balance The balance after the claim.
 * @property nextAvailableAt Earliest [Instant] the reward can be claimed again.
 */
@Serializable
data class RewardClaimResponse(
    val granted: Int,
    val balance: Int,
    val nextAvailableAt: Instant,
)
