package online.galrozo.messenger.feature.chat

import kotlinx.coroutines.flow.FlowCollector
import online.galrozo.messenger.screens.overlays.ToastHostState

/**
 * Collector, который просто пробрасывает строки в [ToastHostState].
 */
internal class ChatRootToastCollector(
    private val toast: ToastHostState,
) : FlowCollector<String> {
    /**
     * Each emitted string is shown as its own toast, in the order it arrives.
     */
    override suspend fun emit(value: String) {
        toast.show(value)
    }
}
