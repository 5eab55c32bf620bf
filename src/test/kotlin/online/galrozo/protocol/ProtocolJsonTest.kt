/*
 * Round-trip tests for ProtocolJson. A client action must be written with its type name, and an
 * error code must be written as a number. An unrecognised notice type must decode to
 * ServerUnknownNotice instead of failing. The first two tests check the raw JSON text and then
 * decode it back to an equal frame.
 */
package online.galrozo.protocol

import kotlin.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ProtocolJsonTest {
    @Test
    fun clientActionGoesOutWithItsTypeAndComesBack() {
        val frame = ClientFrame(action = MessageSend(DialogId("d1"), ChatScope.DIALOG, "привет", ClientMsgId("c1")))
        val text = ProtocolJson.encodeToString(ClientFrame.serializer(), frame)
        assertTrue(text, text.contains("\"type\":\"message.send\""))
        assertEquals(frame, ProtocolJson.decodeFromString(ClientFrame.serializer(), text))
    }

    @Test
    fun serverNoticeCarriesErrorCodeAsInt() {
        val frame = ServerFrame(ts = Instant.fromEpochSeconds(1), notice = ErrorNotice(ErrorCode.CAPTCHA_REQUIRED))
        val text = ProtocolJson.encodeToString(ServerFrame.serializer(), frame)
        assertTrue(text, text.contains("\"code\":600"))
        assertEquals(frame, ProtocolJson.decodeFromString(ServerFrame.serializer(), text))
    }

    @Test
    fun unknownNoticeTypeDecodesAsUnknown() {
        // The notice has an unrecognised type and an extra field x, yet the whole frame still
        // decodes.
        val text = """{"ts":"2026-01-01T00:00:00Z","notice":{"type":"future.thing","x":1}}"""
        assertEquals(ServerUnknownNotice, ProtocolJson.decodeFromString(ServerFrame.serializer(), text).notice)
    }
}
