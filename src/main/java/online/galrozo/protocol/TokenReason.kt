/*
 * Serializable set of token reasons, where each constant is read and written as its lowercase
 * SerialName string.
 */
package online.galrozo.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class TokenReason {
    @SerialName("start") START,
    @SerialName("save") SAVE,
    @SerialName("reward") REWARD,
    @SerialName("purchase") PURCHASE,
    @SerialName("refund") REFUND,
}
