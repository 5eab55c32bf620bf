/*
 * A serializable record of one message: its dialog, sender, text, creation time and read flag.
 */
package online.galrozo.protocol

import kotlin.time.Instant
import kotlinx.serialization.Serializable

/**
 * seq and clientMsgId default to null, so serialized input may leave them out.
 */
@Serializable
data class MessageView(
    val id: MessageId,
    val dialogId: DialogId,
    val senderId: UserId,
    val text: String,
    val createdAt: Instant,
    val read: Boolean,
    val seq: Long? = null,
    val clientMsgId: ClientMsgId? = null,
)
