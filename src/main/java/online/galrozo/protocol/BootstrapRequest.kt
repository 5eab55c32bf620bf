/*
 * Bootstrap request fields sent by a client; omitted optional fields fall back to their defaults.
 */
package online.galrozo.protocol

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization accepts input lacking protocolVersion or restoreToken.
 */
@Serializable
data class BootstrapRequest(
    val deviceFingerprint: String,
    val platform: ClientPlatform,
    val protocolVersion: Int = 1,
    val restoreToken: String? = null,
)
