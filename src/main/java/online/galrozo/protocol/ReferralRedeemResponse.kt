package online.galrozo.protocol

import kotlinx.serialization.Serializable

/**
 * Ответ погашения реферального кода.
 */
@Serializable
data class ReferralRedeemResponse(
    val ok: Boolean,
    // Сколько токенов зачислено.
    val granted: Int,
    // Баланс аккаунта после зачисления.
    val balance: Int,
    // Код ошибки, если есть.
    val error: String? = null,
)
