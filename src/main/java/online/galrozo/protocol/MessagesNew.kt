/*
 * Serializable server notice that carries a list of new messages for one dialog in a chat scope,
 * identified by the serial name "messages.new" among ServerNotice types.
 */
package online.galrozo.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("messages.new")
data class MessagesNew(
    val scope: ChatScope,
    val dialogId: DialogId,
    val messages: List<MessageView>,
) : ServerNotice
