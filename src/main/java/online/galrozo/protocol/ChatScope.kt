/*
 * Chat scope enum whose encoded values are the lowercase SerialName strings, not the constant
 * names.
 */
package online.galrozo.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ChatScope {
    @SerialName("dialog") DIALOG,
    @SerialName("thread") THREAD,
}
