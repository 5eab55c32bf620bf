package online.galrozo.messenger.feature.chat

/**
 * Обёртка вокруг controller.minimizeDialog.
 */
internal class ChatRootMinimizeAction(
    private val controller: ChatController,
) : () -> Unit {
    override fun invoke() {
        // Forwards to minimizeDialog and does not filter repeated calls.
        controller.minimizeDialog()
    }
}
