/*
 * Serializes a list of SavedThreadView entries under a single threads field.
 */
package online.galrozo.protocol

import kotlinx.serialization.Serializable

@Serializable
data class ThreadsResponse(val threads: List<SavedThreadView>)
