/*
 * Serializable warning record: identifier, message text and creation timestamp.
 */
package online.galrozo.protocol

import kotlin.time.Instant
import kotlinx.serialization.Serializable

@Serializable
data class WarningView(
    val id: WarningId,
    val message: String,
    val createdAt: Instant,
)
