/*
 * Wraps a complaint id string, serialized as the bare string, not an object.
 */
package online.galrozo.protocol

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@JvmInline
@Serializable
value class ComplaintId(val raw: String)
