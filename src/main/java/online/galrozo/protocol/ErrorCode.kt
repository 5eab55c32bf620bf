/*
 * Lists the channel error codes, each carrying the number sent on the wire: standard HTTP statuses
 * come first, then custom codes from 600 upward.
 */
package online.galrozo.protocol

import kotlinx.serialization.Serializable

/**
 * Коды ошибок канала (`error.code`): обычные статусы HTTP плюс собственные коды `600..6xx`.
 * Сериализуются числом [code].
 */
@Serializable(with = ErrorCodeSerializer::class)
public enum class ErrorCode(public val code: Int) {
    BAD_REQUEST(400),
    UNAUTHORIZED(401),
    FORBIDDEN(403),
    NOT_FOUND(404),
    CONFLICT(409),
    VALIDATION(422),
    RATE_LIMITED(429),
    INTERNAL(500),

    /**
     * The custom codes run from 600 to 611 with no gaps, and every code must stay unique for the
     * serializer's lookup.
     */
    CAPTCHA_REQUIRED(600),
    CAPTCHA_INVALID(601),
    INSUFFICIENT_TOKENS(602),
    BANNED(603),
    REWARD_COOLDOWN(604),
    REWARD_INVALID(605),
    SAVE_LOCKED(606),
    DIALOG_NOT_ACTIVE(607),
    PARTNER_OFFLINE(608),
    ALREADY_IN_SEARCH(609),
    FEATURE_DISABLED(610),
    ACCOUNT_LIMIT(611),
}
