package online.galrozo.messenger.feature.chat

/**
 * Обёртка вокруг controller.onDraftChange.
 */
internal class ChatRootDraftChangeAction(
    private val controller: ChatController,
) : (String) -> Unit {
    override fun invoke(value: String) {
        // The whole draft string is forwarded as given, including an empty one.
        controller.onDraftChange(value)
    }
}
