package online.galrozo.messenger.data.network

import io.ktor.client.plugins.websocket.DefaultClientWebSocketSession
import io.ktor.websocket.close

/**
 * Waits for a resume/online signal and then closes the session, so the connection is cycled.
 * A failure while closing is ignored.
 */
internal suspend fun watchReconnect(socket: ChatSocket, session: DefaultClientWebSocketSession) {
    // Returns after a single signal, so each call cycles the connection at most once.
    socket.reconnectSignal.receive() // resume → online
    socket.log.i("resume/online → cycling connection")
    runCatching { session.close() }
}
