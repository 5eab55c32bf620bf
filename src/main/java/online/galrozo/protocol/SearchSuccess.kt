package online.galrozo.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Поиск нашёл собеседника — сервер создал диалог.
 */
@Serializable
@SerialName("search.success")
data class SearchSuccess(val dialogId: DialogId) : ServerNotice
