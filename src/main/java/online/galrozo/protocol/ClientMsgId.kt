/*
 * Wraps a raw string; kotlinx serialization encodes it as that bare string.
 */
package online.galrozo.protocol

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@JvmInline
@Serializable
value class ClientMsgId(val raw: String)
