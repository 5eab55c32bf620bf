package online.galrozo.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public enum class BanType {
    /**
     * Serialized as temp and perm, so renaming constants keeps the wire format.
     */
    @SerialName("temp")
    TEMP, // бан на заданный промежуток времени
    @SerialName("perm")
    PERM // бан навсегда
}
