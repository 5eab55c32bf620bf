/*
 * Enumerates thread save states; each constant is serialized as its lowercase SerialName string,
 * not its Kotlin constant name.
 */
package online.galrozo.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Lifecycle of a thread's save state.
 */
@Serializable
public enum class SaveState {
  @SerialName("none") NONE,
  @SerialName("proposed") PROPOSED,
  @SerialName("saved") SAVED,
  @SerialName("locked") LOCKED,
}
