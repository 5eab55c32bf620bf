/*
 * Error payload whose optional message, details and trace id decode as null when the input leaves
 * them out.
 */
package online.galrozo.protocol

import kotlinx.serialization.Serializable

@Serializable
data class ApiError(
    @Serializable(with = ErrorCodeSerializer::class)
    val code: ErrorCode,
    val message: String? = null,
    val details: Map<String, String>? = null,
    val traceId: String? = null,
)
