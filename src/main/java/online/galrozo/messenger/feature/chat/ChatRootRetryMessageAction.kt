package online.galrozo.messenger.feature.chat

/**
 * Обёртка вокруг controller.retryMessage.
 */
internal class ChatRootRetryMessageAction(
    private val controller: ChatController,
) : (String) -> Unit {
    override fun invoke(value: String) {
        // The string argument is passed to retryMessage unchanged.
        controller.retryMessage(value)
    }
}
