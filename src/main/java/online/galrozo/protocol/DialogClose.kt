/*
 * Client action asking to close one dialog, serialized under the name "dialog.close".
 */
package online.galrozo.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("dialog.close")
public data class DialogClose(val dialogId: DialogId) : ClientAction
