package online.galrozo.messenger.data.network

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel

/**
 * Poller coroutine of [ChatSocket]'s HTTP fallback loop.
 *
 * Runs [ChatSocket.httpPollerLoop] against [api]. When the open dialog is gone it emits that through
 * [ChatSocket.emitDialogGone] and signals [reprobe]; the second callback signals [reprobe] as well.
 */
internal class HttpPollerBlock(
    private val socket: ChatSocket,
    private val api: String,
    private val reprobe: Channel<Unit>,
) {
    /**
     * Both callbacks use trySend, which never suspends. When reprobe cannot take the value, the
     * signal is dropped instead of blocking the poller.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        socket.httpPollerLoop(
            api,
            onGone = {
                socket.emitDialogGone()
                reprobe.trySend(Unit)
            },
            onError = {
                reprobe.trySend(Unit)
                Unit
            },
        )
    }
}
