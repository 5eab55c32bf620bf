/*
 * Writes an ErrorCode as its bare integer code and reads it back by searching the entries for that
 * number, so the wire form does not depend on the order of the enum.
 */
package online.galrozo.protocol

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Сериализатор [ErrorCode] через числовой `code` (позиционный порядок enum не совпадает с цифрами). */
public object ErrorCodeSerializer : KSerializer<ErrorCode> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("online.galrozo.protocol.ErrorCode", PrimitiveKind.INT)

    override fun serialize(
        encoder: Encoder,
        value: ErrorCode,
    ) = encoder.encodeInt(value.code)

    override fun deserialize(decoder: Decoder): ErrorCode {
        val code = decoder.decodeInt()
        // The search is linear: 429 returns RATE_LIMITED, while a number no entry carries, such as
        // 499, throws SerializationException.
        return ErrorCode.entries.firstOrNull { it.code == code }
            ?: throw SerializationException("Unknown ErrorCode: $code")
    }
}
