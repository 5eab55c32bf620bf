/*
 * Outcome codes for a saved-thread delete, sent back inside SavedDeleteResult; NOT_FOUND
 * serializes in camelCase as "notFound".
 */
package online.galrozo.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Outcome of a [SavedDelete] request.
 */
@Serializable
public enum class SavedDeleteOutcome {
  @SerialName("deleted") DELETED,
  @SerialName("notFound") NOT_FOUND,
  @SerialName("forbidden") FORBIDDEN,
  @SerialName("error") ERROR,
}
