/*
 * Server notice serialized under the name "tokens.update", carrying the balance plus an optional
 * delta and reason.
 */
package online.galrozo.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("tokens.update")
data class TokensUpdate(
    val balance: Int,
    val delta: Int? = null,
    val reason: TokenReason? = null,
) : ServerNotice
