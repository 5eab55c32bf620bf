package online.galrozo.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.Instant

/** Server notice carrying a warning message. */
@Serializable
@SerialName("warning.info")
public data class WarningInfo(
    val warningId: WarningId,
    val message: String,
    val createdAt: Instant,
) : ServerNotice
