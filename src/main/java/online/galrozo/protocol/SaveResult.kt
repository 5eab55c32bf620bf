/*
 * Server notice carrying a dialog save's outcome and the save state that results.
 */
package online.galrozo.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * threadId defaults to null, so decoding accepts input that omits it.
 */
@Serializable @SerialName("save.result")
data class SaveResult(
    val dialogId: DialogId,
    val outcome: SaveOutcome,
    val threadId: ThreadId? = null,
    val newSaveState: SaveState,
) : ServerNotice
