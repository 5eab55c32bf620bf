/*
 * Defines the captcha-verification client action, which is serialized polymorphically as a
 * ClientAction subtype.
 */
package online.galrozo.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialName value becomes the class discriminator that identifies this subtype in encoded
 * JSON.
 */
@Serializable @SerialName("captcha.verify")
data class CaptchaVerify(val token: String) : ClientAction
