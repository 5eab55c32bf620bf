package online.galrozo.protocol

import kotlinx.serialization.Serializable

/**
 * Request body for claiming a reward.
 *
 * @property adToken Optional ad token. May be omitted by the client.
 */
@Serializable
data class RewardClaimRequest(
    val adToken: String? = null,
)
