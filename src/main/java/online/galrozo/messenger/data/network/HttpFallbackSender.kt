package online.galrozo.messenger.data.network

import kotlinx.coroutines.channels.Channel

/**
 * HTTP fallback sender: runs [httpSenderLoop] for [api] and signals [reprobe]
 * each time the loop invokes its callback, so the WebSocket gets re-probed.
 */
internal suspend fun ChatSocket.httpFallbackSender(
    api: String,
    reprobe: Channel<Unit>,
): Unit = httpSenderLoop(api) { reprobe.trySend(Unit) }
