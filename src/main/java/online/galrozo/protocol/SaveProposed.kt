/*
 * Server notice that a user proposed saving a dialog, open until expiresAt.
 */
package online.galrozo.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.Instant

/**
 * "save.proposed" is the name that identifies this notice type when encoded.
 */
@Serializable @SerialName("save.proposed")
data class SaveProposed(
    val dialogId: DialogId,
    val proposedBy: UserId,
    val expiresAt: Instant,
) : ServerNotice
