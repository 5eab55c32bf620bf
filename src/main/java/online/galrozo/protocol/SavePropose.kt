package online.galrozo.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Proposes to save the dialog; the partner answers with [SaveAccept] or [SaveDecline].
 */
@SerialName("save.propose")
@Serializable
data class SavePropose(val dialogId: DialogId) : ClientAction
