/*
 * Typed dialog id that, as a serializable value class, encodes as its bare string.
 */
package online.galrozo.protocol

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
public value class DialogId(public val raw: String)
