package online.galrozo.protocol

import kotlinx.serialization.Serializable

/**
 * A saved thread as `GET /api/v1/saved/threads` lists it.
 */
@Serializable
data class SavedThreadView(
    val threadId: ThreadId,
    val partner: PartnerView,
    val lastMessage: MessageView? = null,
    val unreadCount: Int = 0,
)
