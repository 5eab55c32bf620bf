package online.galrozo.messenger.data.network

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay

/** Watchdog: while HTTP carries traffic, requests a WebSocket re-probe after 15 s. */
internal suspend fun httpFallbackTimer(reprobe: Channel<Unit>) { delay(ChatSocket.WS_REPROBE_MS); reprobe.trySend(Unit) }
