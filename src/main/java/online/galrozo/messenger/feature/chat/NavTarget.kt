package online.galrozo.messenger.feature.chat

/** Resolved navigation destination. */
internal data class NavTarget(
    val state: ChatState,
    val menuDest: MenuDest,
    val openThreadId: String?,
)
