package online.galrozo.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Request to delete a saved thread.
 */
@SerialName("saved.delete")
@Serializable
public data class SavedDelete(public val threadId: ThreadId) : ClientAction
