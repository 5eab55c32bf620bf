/*
 * Client action serialized under the "message.send" tag, carrying text for a dialog in a scope
 * plus a ClientMsgId.
 */
package online.galrozo.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable @SerialName("message.send")
data class MessageSend(
    val dialogId: DialogId,
    val scope: ChatScope,
    val text: String,
    val clientMsgId: ClientMsgId,
) : ClientAction
