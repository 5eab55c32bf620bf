package online.galrozo.messenger.feature.chat

/**
 * Обёртка вокруг controller.stopSearch.
 */
internal class ChatRootStopSearchAction(
    private val controller: ChatController,
) : () -> Unit {
    override fun invoke() {
        // Forwards to the controller and keeps no state of its own.
        controller.stopSearch()
    }
}
