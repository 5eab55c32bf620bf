package online.galrozo.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Уведомление сервера `error.code` с кодом ошибки, необязательным текстом и подробностями.
 */
@Serializable
@SerialName("error.code")
public data class ErrorNotice(
    public val code: ErrorCode,
    public val message: String? = null,
    public val details: Map<String, String>? = null,
) : ServerNotice
