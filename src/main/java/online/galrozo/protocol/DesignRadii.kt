/*
 * Holds four integer radius values, serializable via kotlinx.serialization; all fields are
 * required.
 */
package online.galrozo.protocol

import kotlinx.serialization.Serializable

@Serializable
data class DesignRadii(
    val button: Int,
    val card: Int,
    val bubble: Int,
    val sheetTop: Int,
)
