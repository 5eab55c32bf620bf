package online.galrozo.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Предпочтение по полу партнёра: `any` — без фильтра. */
@Serializable
public enum class GenderWish {
    /**
     * Written as SerialName strings, so reordering constants keeps the wire format.
     */
    @SerialName("any") ANY,
    @SerialName("male") MALE,
    @SerialName("female") FEMALE,
}
