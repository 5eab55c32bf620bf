package online.galrozo.protocol

import kotlinx.serialization.Serializable

/** Дизайн-токены цветов для тематизации клиента. */
@Serializable
data class DesignTheme(
    val accent: String,
    val success: String,
    val danger: String,
    val tokenGold: String,
    val bg: String,
    val surface: String,
    val text: String,
    val textSecondary: String,
    val border: String,
    val bubbleIn: String,
    val bubbleOut: String,
)
