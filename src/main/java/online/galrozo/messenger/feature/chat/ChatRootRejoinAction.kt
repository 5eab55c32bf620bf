package online.galrozo.messenger.feature.chat

/**
 * Обёртка вокруг controller.rejoinDialog.
 */
internal class ChatRootRejoinAction(
    private val controller: ChatController,
) : () -> Unit {
    override fun invoke() {
        // As a () -> Unit, it can be passed wherever a plain callback is expected.
        controller.rejoinDialog()
    }
}
