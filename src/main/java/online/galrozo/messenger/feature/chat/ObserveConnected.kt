/*
 * Mirrors the socket's connection flag into the controller state until collection is cancelled.
 */
package online.galrozo.messenger.feature.chat

import kotlinx.coroutines.flow.update

internal suspend fun ChatController.observeConnected() {
    socket.connected.collect { connected ->
        _state.update { it.copy(connected = connected) }
    }
}
