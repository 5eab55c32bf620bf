/*
 * Carries a block state with an optional reason and end time.
 */
package online.galrozo.messenger.feature.chat

import kotlin.time.Instant

import online.galrozo.messenger.model.BlockState

data class BlockInfo(
    val state: BlockState,
    val reason: String? = null,
    val until: Instant? = null,
)
