/*
 * Serializable webhook payload whose metadata map is null when omitted.
 */
package online.galrozo.protocol

import kotlinx.serialization.Serializable

@Serializable
data class YooKassaWebhook(
    val event: String,
    val objectId: String,
    val status: String,
    val metadata: Map<String, String>? = null,
)
