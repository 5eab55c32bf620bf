/*
 * Serializable captcha token payload that stands outside the ClientAction hierarchy.
 */
package online.galrozo.protocol

import kotlinx.serialization.Serializable

@Serializable
data class CaptchaVerifyRequest(val token: String)
