package online.galrozo.protocol

import kotlinx.serialization.Serializable

/**
 * Серверные уведомления, передаваемые в [ServerFrame.notice].
 */
@Serializable
sealed interface ServerNotice
