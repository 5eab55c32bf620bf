/*
 * ClientAction serialized under the name "save.accept", carrying only a DialogId.
 */
package online.galrozo.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("save.accept")
@Serializable
data class SaveAccept(val dialogId: DialogId) : ClientAction
