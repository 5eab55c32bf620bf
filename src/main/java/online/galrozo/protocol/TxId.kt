/*
 * Wraps a raw string id in its own type, serialized as the plain string.
 */
package online.galrozo.protocol

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@Serializable
@JvmInline
public value class TxId(public val raw: String)
