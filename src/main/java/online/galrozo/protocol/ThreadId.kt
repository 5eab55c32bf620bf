/*
 * Gives thread identifiers their own type, serialized as the bare raw string.
 */
package online.galrozo.protocol

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@JvmInline
@Serializable
value class ThreadId(val raw: String)
