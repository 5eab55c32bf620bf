/*
 * Response body holding a single integer balance, which decoding requires.
 */
package online.galrozo.protocol

import kotlinx.serialization.Serializable

@Serializable
data class BalanceResponse(
    val balance: Int,
)
