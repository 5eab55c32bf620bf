/*
 * Client action carrying SearchParams, tagged "search.run" when encoded polymorphically as a
 * ClientAction.
 */
package online.galrozo.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("search.run")
@Serializable
data class SearchRun(
    val params: SearchParams,
) : ClientAction
