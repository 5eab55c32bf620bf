/*
 * Client action, serialized under the "dialog.setTyping" tag, sending a typing flag for one
 * dialog.
 */
package online.galrozo.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("dialog.setTyping")
@Serializable
public data class DialogSetTyping(
    val dialogId: DialogId,
    val typing: Boolean,
) : ClientAction
