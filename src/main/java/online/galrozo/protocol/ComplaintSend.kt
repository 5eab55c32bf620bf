package online.galrozo.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** `complaint.send` — user reports another user. */
@SerialName("complaint.send")
@Serializable
data class ComplaintSend(
    val againstUserId: UserId,
    val dialogId: DialogId,
    val reason: ComplaintReason,
    /** Optional free-text detail. */
    val comment: String? = null,
) : ClientAction
