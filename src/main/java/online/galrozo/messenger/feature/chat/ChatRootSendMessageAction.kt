package online.galrozo.messenger.feature.chat

/**
 * Обёртка вокруг controller.sendMessage.
 */
internal class ChatRootSendMessageAction(
    private val controller: ChatController,
) : () -> Unit {
    override fun invoke() {
        // Takes no arguments, so any message content must come from the controller.
        controller.sendMessage()
    }
}
