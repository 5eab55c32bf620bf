package online.galrozo.messenger.data.network

/**
 * Android side of [observeAppResume] and [debugForcePollEnabled].
 *
 * - **App resume**: not observed; [onResume] is never called and the returned
 *   unsubscribe function does nothing.
 * - **Debug force-poll**: always disabled.
 */
internal fun observeAppResume(onResume: () -> Unit): () -> Unit = {}

/**
 * Always false on Android, so debug force-poll cannot be switched on here.
 */
internal fun debugForcePollEnabled(): Boolean = false
