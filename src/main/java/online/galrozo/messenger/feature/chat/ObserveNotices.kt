/*
 * Forwards each notice frame from the socket to onNotice, in arrival order.
 */
package online.galrozo.messenger.feature.chat

internal suspend fun ChatController.observeNotices() {
    socket.notices.collect { frame -> onNotice(frame.notice) }
}
