package online.galrozo.protocol

import kotlinx.serialization.Serializable

/**
 * Запрос погашения реферального кода.
 */
@Serializable
data class ReferralRedeemRequest(
    // Код приглашения, как его ввёл пользователь.
    val code: String,
)
