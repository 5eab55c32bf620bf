package online.galrozo.protocol

import kotlinx.serialization.Serializable

/** Идентификатор сообщения. Непрозрачная строка. */
@Serializable
@JvmInline
public value class MessageId(
    public val raw: String,
)
