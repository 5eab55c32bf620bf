/*
 * Serializable server notice reporting that a reader has read a dialog's messages up to a given
 * message id, and when that read happened.
 */
package online.galrozo.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.Instant

/**
 * The serial name "messages.reads" is the tag that picks this class when a ServerNotice is encoded
 * or decoded polymorphically.
 */
@Serializable
@SerialName("messages.reads")
data class MessagesReads(
    val scope: ChatScope,
    val dialogId: DialogId,
    val readerId: UserId,
    val upToMessageId: MessageId,
    val readAt: Instant,
) : ServerNotice
