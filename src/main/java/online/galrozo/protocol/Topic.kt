/*
 * Three topics, each serialized as its lowercase SerialName string rather than the constant name.
 */
package online.galrozo.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class Topic {
    @SerialName("communication") COMMUNICATION,
    @SerialName("flirt_18") FLIRT_18,
    @SerialName("roleplay") ROLEPLAY,
}
