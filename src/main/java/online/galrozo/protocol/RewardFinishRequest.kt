/*
 * Serializable reward-finish request carrying session id, proof token, nonce, step and browser
 * signals.
 */
package online.galrozo.protocol

import kotlinx.serialization.Serializable

@Serializable
data class RewardFinishRequest(
    val sessionId: String,
    val proofToken: String,
    val nonce: String,
    val step: Int,
    val signals: RewardBrowserSignals,
)
