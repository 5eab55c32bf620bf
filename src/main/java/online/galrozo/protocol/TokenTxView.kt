/*
 * Serializable record of one token transaction with its delta, reason, creation time and optional
 * string metadata map.
 */
package online.galrozo.protocol

import kotlin.time.Instant
import kotlinx.serialization.Serializable

@Serializable
data class TokenTxView(
    val id: TxId,
    val delta: Int,
    val reason: TokenReason,
    val createdAt: Instant,
    val meta: Map<String, String>? = null,
)
