package online.galrozo.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.Instant

/**
 * Информация о бане
 * */
@SerialName("ban.info")
@Serializable
public data class BanInfo(
    public val banType: BanType,
    public val reason: String,
    public val until: Instant? = null,
) : ServerNotice
