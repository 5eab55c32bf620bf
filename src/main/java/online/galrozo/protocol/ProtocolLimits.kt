package online.galrozo.protocol

/**
 * Пределы, интервал heartbeat и типовые таймауты протокола.
 */
object ProtocolLimits {

    /** Максимальная длина одного сообщения в чате. */
    const val MAX_MESSAGE_LEN: Int = 2000

    /** Интервал keepalive (ping/pong), мс. */
    const val HEARTBEAT_INTERVAL_MS: Int = 30_000

    /** Таймаут ожидания ответа на запрос, мс. */
    const val REQUEST_TIMEOUT_MS: Int = 10_000

    /** Размер страницы истории сообщений по умолчанию. */
    const val HISTORY_PAGE_SIZE: Int = 50

    /** Максимальный размер страницы истории сообщений. */
    const val HISTORY_PAGE_MAX: Int = 100

    /** Дебаунс индикатора набора текста, мс. */
    const val TYPING_DEBOUNCE_MS: Int = 1_500
}
