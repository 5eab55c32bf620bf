package online.galrozo.protocol

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

/**
 * Correlation id for a client action, serialized as a plain string.
 */
@JvmInline
@Serializable
value class RequestId(val raw: String)
