/*
 * Client action with no fields; as a data object it has a single instance, tagged "search.stop".
 */
package online.galrozo.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("search.stop")
@Serializable
data object SearchStop : ClientAction
