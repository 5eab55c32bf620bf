/*
 * Client action, serialized under the "dialog.rejoin" tag, carrying only the dialog's id.
 */
package online.galrozo.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("dialog.rejoin")
@Serializable
public data class DialogRejoin(
    val dialogId: DialogId,
) : ClientAction
