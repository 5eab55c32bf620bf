package online.galrozo.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serial name used as the type tag when decoded polymorphically as ClientAction.
 */
@SerialName("reward.claim")
@Serializable
data class RewardClaim(
    /** Optional ad token; null when not provided. */
    val adToken: String? = null,
) : ClientAction
