/*
 * A saved conversation summary whose seed falls back to the id when none is given.
 */
package online.galrozo.messenger.model

data class SavedThread(
    val id: String,
    val name: String,
    val preview: String,
    val time: String,
    val unread: Int = 0,
    val seed: String = id,
    val online: Boolean = false,
    val topic: Topic? = null,
    val messages: List<ChatMessage> = emptyList(),
)
