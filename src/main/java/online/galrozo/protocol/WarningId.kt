/*
 * Types a warning's raw string id, keeping the plain string on serialization.
 */
package online.galrozo.protocol

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@Serializable
@JvmInline
public value class WarningId(public val raw: String)
