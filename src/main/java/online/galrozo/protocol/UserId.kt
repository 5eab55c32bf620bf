/*
 * Gives user ids their own type while serializing them as bare strings.
 */
package online.galrozo.protocol

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@Serializable
@JvmInline
public value class UserId(public val raw: String)
