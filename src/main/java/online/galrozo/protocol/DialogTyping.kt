package online.galrozo.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Indicator of partner typing.
 */
@Serializable
@SerialName("dialog.typing")
data class DialogTyping(
    val dialogId: DialogId,
    val userId: UserId,
    val typing: Boolean,
) : ServerNotice
