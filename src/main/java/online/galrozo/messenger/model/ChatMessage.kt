package online.galrozo.messenger.model

/**
 * Sample data leaves time and status null on system messages.
 */
data class ChatMessage(
    val id: Int,
    val text: String,
    val outgoing: Boolean = false,
    val time: String? = null,
    val status: MessageDelivery? = null,
    /** Клиентский id сообщения. */
    val clientMsgId: String? = null,
    /** Системное сообщение в ленте. */
    val system: Boolean = false,
)
