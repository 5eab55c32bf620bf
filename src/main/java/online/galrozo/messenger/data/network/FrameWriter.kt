package online.galrozo.messenger.data.network

import io.ktor.client.plugins.websocket.DefaultClientWebSocketSession
import io.ktor.websocket.Frame
import io.ktor.websocket.close
import java.util.concurrent.CancellationException
import online.galrozo.protocol.ClientFrame
import online.galrozo.protocol.ProtocolJson

/**
 * Drains outbound frames to the socket, at-least-once. A frame stays on [ChatSocket.pending]
 * until `send` succeeds and is removed only then, so a frame that fails to send is NOT lost.
 *
 * On a socket-level failure we log it and explicitly [close] the session. A cancellation is
 * rethrown instead of closing the session.
 */
internal suspend fun writeFrames(socket: ChatSocket, session: DefaultClientWebSocketSession) {
    try {
        while (true) {
            // The head of pending is retried before intake is read, so frames keep their order
            // across reconnects.
            val frame = socket.pending.firstOrNull() ?: socket.intake.receive().also {
                socket.pending.addLast(it)
            }
            val text = ProtocolJson.encodeToString(ClientFrame.serializer(), frame)
            session.send(Frame.Text(text))
            // Only reached after send returns; if encoding or sending throws, the frame stays at
            // the head.
            socket.pending.removeFirst()
        }
    } catch (cancelled: CancellationException) {
        // Keeps cancellation out of the send-failure path below.
        throw cancelled
    } catch (socketFailure: Throwable) {
        socket.log.w("send failed, will retry after reconnect: ${socketFailure.message}")
        runCatching { session.close() }
    }
}
