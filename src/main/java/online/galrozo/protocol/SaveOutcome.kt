/*
 * Each constant travels as its SerialName string, for example notEnoughTokens for
 * NOT_ENOUGH_TOKENS.
 */
package online.galrozo.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * How a save proposal ended, in [SaveResult].
 */
@Serializable
enum class SaveOutcome {
    @SerialName("saved") SAVED,
    @SerialName("declined") DECLINED,
    @SerialName("notEnoughTokens") NOT_ENOUGH_TOKENS,
}
