package online.galrozo.protocol

import kotlinx.serialization.Serializable
import kotlin.time.Instant

/**
 * Dialog entry.
 * Contains basic metadata of dialog and minimal partner data.
 */
@Serializable
data class DialogView(
    val id: DialogId,
    val topic: Topic,
    val adult: Boolean,
    val role: Boolean,
    val partner: PartnerView,
    val saveState: SaveState,
    val startedAt: Instant,
)
