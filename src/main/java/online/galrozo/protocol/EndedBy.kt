/*
 * Names who ended a dialog; each value goes on the wire as its lowercase string, such as partner.
 */
package online.galrozo.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Кто завершил диалог. */
@Serializable
public enum class EndedBy {
    @SerialName("me") ME,
    @SerialName("partner") PARTNER,
    @SerialName("system") SYSTEM,
    @SerialName("timeout") TIMEOUT,
}
