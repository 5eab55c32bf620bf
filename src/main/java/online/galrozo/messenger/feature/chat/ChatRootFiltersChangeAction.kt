package online.galrozo.messenger.feature.chat

import online.galrozo.messenger.model.SearchFilters

/**
 * Обёртка вокруг controller.onFiltersChange.
 */
internal class ChatRootFiltersChangeAction(
    private val controller: ChatController,
) : (SearchFilters) -> Unit {
    override fun invoke(value: SearchFilters) {
        // Each filter change is passed to the controller as given.
        controller.onFiltersChange(value)
    }
}
