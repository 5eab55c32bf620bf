package online.galrozo.protocol

import kotlinx.serialization.Serializable

/** What the paired partner sees: user id, gender and age range. */
@Serializable
data class PartnerView(
    val userId: UserId,
    val gender: Gender,
    val ageRange: AgeRange,
)
