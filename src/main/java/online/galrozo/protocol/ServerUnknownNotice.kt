package online.galrozo.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Заглушка для неизвестного типа уведомления. */
@SerialName("__unknown")
@Serializable
data object ServerUnknownNotice : ServerNotice
