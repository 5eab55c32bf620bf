package online.galrozo.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Declines the partner's proposal to save the dialog.
 */
@SerialName("save.decline")
@Serializable
data class SaveDecline(val dialogId: DialogId) : ClientAction
