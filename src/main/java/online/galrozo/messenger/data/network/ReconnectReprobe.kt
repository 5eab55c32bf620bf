package online.galrozo.messenger.data.network

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel

/**
 * Resume watcher of [ChatSocket]'s HTTP fallback loop: waits for one reconnect request on
 * [ChatSocket.reconnectSignal] and then signals [reprobe].
 */
internal class ReconnectReprobe(
    private val socket: ChatSocket,
    private val reprobe: Channel<Unit>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Suspends until one request arrives and consumes it. Each call handles only a single
        // request.
        socket.reconnectSignal.receive()
        reprobe.trySend(Unit)
    }
}
