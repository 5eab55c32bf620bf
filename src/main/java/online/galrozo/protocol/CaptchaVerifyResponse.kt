/*
 * Serializable captcha-check result with an ok flag and counts of chats passed and required.
 */
package online.galrozo.protocol

import kotlinx.serialization.Serializable

@Serializable
data class CaptchaVerifyResponse(
    val ok: Boolean,
    val chatsPassed: Int,
    val chatsRequired: Int,
)
