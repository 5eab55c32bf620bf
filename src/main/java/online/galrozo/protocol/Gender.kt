/*
 * Gives a user's gender as one of three values, each written on the wire as its lowercase name.
 */
package online.galrozo.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Пол пользователя. Значения при сериализации: `male`/`female`/`unknown`.
 */
@Serializable
public enum class Gender {
    @SerialName("unknown") UNKNOWN,
    @SerialName("male") MALE,
    @SerialName("female") FEMALE,
}
