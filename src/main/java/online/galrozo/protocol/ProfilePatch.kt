package online.galrozo.protocol

import kotlinx.serialization.Serializable

/** Editable profile fields. */
@Serializable
data class ProfilePatch(
    val gender: Gender? = null,
    val ageRange: AgeRange? = null,
    val socialLink: String? = null,
)
