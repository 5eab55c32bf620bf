/*
 * Server notice that a dialog ended, recording who ended it and when, serialized under the name
 * "dialog.closed".
 */
package online.galrozo.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.Instant

@Serializable
@SerialName("dialog.closed")
public data class DialogClosed(
    val dialogId: DialogId,
    val endedBy: EndedBy,
    val endedAt: Instant,
) : ServerNotice
