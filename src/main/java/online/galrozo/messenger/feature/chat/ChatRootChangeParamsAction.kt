package online.galrozo.messenger.feature.chat

/**
 * Обёртка вокруг controller.changeParams.
 */
internal class ChatRootChangeParamsAction(
    private val controller: ChatController,
) : () -> Unit {
    override fun invoke() {
        // Each invocation calls changeParams once, with no caching or debouncing.
        controller.changeParams()
    }
}
