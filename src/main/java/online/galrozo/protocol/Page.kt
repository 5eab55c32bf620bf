package online.galrozo.protocol

import kotlinx.serialization.Serializable

/** Cursor-paged list. */
@Serializable
data class Page<T>(
    val items: List<T>,
    val nextCursor: String? = null,
    val hasMore: Boolean,
)
