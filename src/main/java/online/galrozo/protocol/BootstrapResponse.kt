/*
 * Serializable payload bundling a user id, session and restore tokens, profile, flags, protocol
 * version bounds and capabilities.
 */
package online.galrozo.protocol

import kotlinx.serialization.Serializable

/**
 * Decoded input may omit the last three fields, which then take their declared defaults.
 */
@Serializable
data class BootstrapResponse(
    val userId: UserId,
    val sessionToken: String,
    val restoreToken: String,
    val profile: ProfileView,
    val flags: PublicFlags,
    val serverProtocol: Int,
    val minClientProtocol: Int,
    val capabilities: List<String>,
    val shareKey: String? = null,
    val canRedeemReferral: Boolean = false,
    val pendingWarnings: List<WarningView> = emptyList(),
)
