/*
 * Serializable pulse request with no field defaults, so decoding fails if any field, including the
 * nested signals, is missing.
 */
package online.galrozo.protocol

import kotlinx.serialization.Serializable

@Serializable
data class RewardPulseRequest(
    val sessionId: String,
    val proofToken: String,
    val nonce: String,
    val step: Int,
    val signals: RewardBrowserSignals,
)
