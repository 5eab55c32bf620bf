package online.galrozo.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Result of [SavedDelete].
 */
@SerialName("saved.delete.result")
@Serializable
public data class SavedDeleteResult(
  public val threadId: ThreadId,
  public val outcome: SavedDeleteOutcome,
) : ServerNotice
