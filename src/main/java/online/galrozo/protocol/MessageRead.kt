/*
 * Serializable client action, tagged "message.read" for polymorphic encoding, naming a dialog, its
 * scope and a message id.
 */
package online.galrozo.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable @SerialName("message.read")
data class MessageRead(
    val scope: ChatScope,
    val dialogId: DialogId,
    val upToMessageId: MessageId,
) : ClientAction
