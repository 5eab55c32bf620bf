package online.galrozo.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Server notice carrying the online-user count. */
@Serializable
@SerialName("online.count")
data class OnlineCount(val count: Int) : ServerNotice
