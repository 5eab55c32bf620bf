/*
 * Serializable snapshot of a ban state for the protocol.
 */
package online.galrozo.protocol

import kotlinx.serialization.Serializable
import kotlin.time.Instant

/**
 * Omitted type, reason and until decode as null; banned is required.
 */
@Serializable
public data class BanStateView(
        val banned: Boolean,
        val type: BanType? = null,
        val reason: String? = null,
        val until: Instant? = null,
)
