/*
 * Serializable envelope pairing one action with a request id that defaults to null when absent.
 */
package online.galrozo.protocol

import kotlinx.serialization.Serializable

@Serializable
data class ClientFrame(
    val requestId: RequestId? = null,
    val action: ClientAction,
)
