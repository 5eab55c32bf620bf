/*
 * Holds the protocol version number and a fixed list of capability names.
 */
package online.galrozo.protocol

object Protocol {
    const val VERSION = 1
    val CAPABILITIES = listOf(
        "ws.batch",
        "chat.scope",
        "save.flow",
        "reward.claim"
    )
}
