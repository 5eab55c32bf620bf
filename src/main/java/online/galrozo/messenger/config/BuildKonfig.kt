/*
 * Build settings are read once, on first use of the object. An unset property takes the local
 * default, but an empty one is kept.
 */
package online.galrozo.messenger.config

/**
 * Build settings. Each value can be set with a JVM system property of the same name; the defaults
 * point at the server stand-in on this machine.
 */
object BuildKonfig {
    val API_BASE_URL: String = System.getProperty("API_BASE_URL") ?: "http://127.0.0.1:8787"
    val WS_BASE_URL: String = System.getProperty("WS_BASE_URL") ?: "ws://127.0.0.1:8787/ws"
    val CAPTCHA_CLIENT_KEY: String = System.getProperty("CAPTCHA_CLIENT_KEY") ?: "local-captcha-key"
}
