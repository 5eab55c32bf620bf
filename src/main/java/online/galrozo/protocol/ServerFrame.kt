package online.galrozo.protocol

import kotlin.time.Instant
import kotlinx.serialization.Serializable

/**
 * Конверт серверного фрейма. [inReplyTo] необязателен и по умолчанию не передаётся.
 */
@Serializable
data class ServerFrame(
    val inReplyTo: RequestId? = null,
    val ts: Instant,
    val notice: ServerNotice,
)
