package online.galrozo.messenger.data.network

import io.ktor.client.plugins.websocket.DefaultClientWebSocketSession
import io.ktor.websocket.Frame
import io.ktor.websocket.close
import io.ktor.websocket.readText
import kotlin.jvm.internal.Ref
import kotlin.time.TimeSource
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import online.galrozo.protocol.ServerFrame
import online.galrozo.protocol.ProtocolJson

/**
 * Body of [ChatSocket]'s `webSocket(…) { … }` block for a single connection.
 *
 * Marks the connection live, starts the reconnect watcher and the frame writer on the session,
 * then reads incoming text frames, decodes them as [ServerFrame] and hands them to
 * [ChatSocket.trackAndEmit] until the session ends.
 */
internal class ConnectedWebSocketBlock(
    private val connectedMark: Ref.ObjectRef<TimeSource.Monotonic.ValueTimeMark>,
    private val socket: ChatSocket,
    private val wsUrl: String,
) {
    suspend operator fun invoke(session: DefaultClientWebSocketSession) {
        // The caller holds this Ref, so it can read when the current connection came up.
        connectedMark.element = TimeSource.Monotonic.markNow()
        // The handshake completed, so the socket is live.
        socket._connected.value = true
        socket.log.i { "connected → $wsUrl" }
        // Drop reconnect requests queued before this session.
        while (socket.reconnectSignal.tryReceive().isSuccess) {
        }
        val watcher =
            session.launch {
                watchReconnect(socket, session)
            }
        val writer =
            session.launch {
                writeFrames(socket, session)
            }
        try {
            while (true) {
                // receiveCatching yields null once incoming is closed, so the loop stops when the
                // session ends instead of throwing.
                val frame = session.incoming.receiveCatching().getOrNull() ?: break
                if (frame is Frame.Text) {
                    val text = frame.readText()
                    // A frame that fails to decode is logged and skipped, and the session stays
                    // open.
                    val decoded =
                        runCatching { ProtocolJson.decodeFromString<ServerFrame>(text) }
                            .onFailure { err -> socket.log.w { "drop malformed frame: ${err.message}" } }
                            .getOrNull()
                    if (decoded != null) {
                        socket.trackAndEmit(decoded)
                        // While forcePoll is armed and a dialog is open, drop the live socket so the
                        // HTTP-poll fallback takes over; the loop then exits through the cleanup below.
                        if (socket.forcePoll && socket.hasActiveDialog) {
                            socket.log.i { "forcePoll → dropping healthy WS for the HTTP-poll fallback" }
                            // A failing close must not skip the break.
                            runCatching { session.close() }
                            break
                        }
                    }
                }
            }
        } finally {
            // Runs on normal end, break or cancellation. The writer is joined so it has stopped
            // before this returns, while the watcher is only cancelled.
            watcher.cancel()
            writer.cancelAndJoin()
        }
    }
}
