package online.galrozo.messenger.data.network

import online.galrozo.messenger.config.BuildKonfig

/**
 * Базовые URL серверной части.
 *
 * Источник: [BuildKonfig], значения задаются во время сборки.
 */
object ServerConfig {
    val apiBaseUrl: String = BuildKonfig.API_BASE_URL.trimEnd(*charArrayOf())
    val wsUrl: String = BuildKonfig.WS_BASE_URL.trimEnd(*charArrayOf()) + ""
}
