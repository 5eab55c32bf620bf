/*
 * Serializable snapshot of one user's profile, including tokens, authorization, ban state and
 * creation time.
 */
package online.galrozo.protocol

import kotlin.time.Instant
import kotlinx.serialization.Serializable

/**
 * Only socialLink has a default, so input lacking it decodes with null.
 */
@Serializable
data class ProfileView(
    val userId: UserId,
    val gender: Gender,
    val ageRange: AgeRange,
    val tokens: Int,
    val isAuthorized: Boolean,
    val socialLink: String? = null,
    val banState: BanStateView,
    val createdAt: Instant
)
