/*
 * Server notice, serialized under the "dialog.presence" tag, carrying a dialog id and whether its
 * partner is online.
 */
package online.galrozo.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("dialog.presence")
@Serializable
public data class DialogPresence(
    val dialogId: DialogId,
    val partnerOnline: Boolean,
) : ServerNotice
