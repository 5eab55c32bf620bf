/*
 * Wraps the reward endpoints in suspend calls that each build an authenticated request and pass it
 * to one generic helper. The helper takes the session token from bootstrap, runs the request, and
 * decodes the body as JSON into the caller's return type. Any failure other than cancellation is
 * logged and turned into null.
 */
package online.galrozo.messenger.data.network

import co.touchlab.kermit.Logger
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.coroutines.CancellationException
import kotlinx.serialization.decodeFromString
import online.galrozo.protocol.RewardFinishRequest
import online.galrozo.protocol.RewardFinishResponse
import online.galrozo.protocol.RewardPulseRequest
import online.galrozo.protocol.RewardPulseResponse
import online.galrozo.protocol.RewardSessionStartRequest
import online.galrozo.protocol.RewardSessionStartResponse
import online.galrozo.protocol.RewardStatusResponse
import online.galrozo.protocol.ProtocolJson

/**
 * Client for the reward endpoints. Every call returns null when there is no
 * session token or the request fails.
 */
class RewardApi(
    private val bootstrap: BootstrapApi,
    private val client: HttpClient = HttpClientFactory.create(),
) {
    private val log = Logger.withTag("RewardApi")
    /**
     * A getter rather than a stored value, so a change to bootstrap.httpBaseUrl is picked up on
     * the next call.
     */
    private val base: String get() = "${bootstrap.httpBaseUrl}/api/v1/reward"

    suspend fun status(): RewardStatusResponse? =
        request { token -> client.get("$base/status") { header("Authorization", "Bearer $token") }.bodyAsText() }

    suspend fun start(): RewardSessionStartResponse? =
        request { token ->
            client.post("$base/sessions") {
                header("Authorization", "Bearer $token")
                contentType(ContentType.Application.Json)
                // Sends a default RewardSessionStartRequest encoded as JSON rather than an empty
                // body.
                setBody(ProtocolJson.encodeToString(RewardSessionStartRequest.serializer(), RewardSessionStartRequest()))
            }.bodyAsText()
        }

    suspend fun pulse(request: RewardPulseRequest): RewardPulseResponse? =
        request { token ->
            client.post("$base/sessions/pulse") {
                header("Authorization", "Bearer $token")
                contentType(ContentType.Application.Json)
                setBody(ProtocolJson.encodeToString(RewardPulseRequest.serializer(), request))
            }.bodyAsText()
        }

    suspend fun finish(request: RewardFinishRequest): RewardFinishResponse? =
        request { token ->
            client.post("$base/sessions/finish") {
                header("Authorization", "Bearer $token")
                contentType(ContentType.Application.Json)
                setBody(ProtocolJson.encodeToString(RewardFinishRequest.serializer(), request))
            }.bodyAsText()
        }

    /**
     * Inline with a reified T so decodeFromString can pick the serializer for each caller's
     * response type; the block gets the token and returns the raw response text.
     */
    private suspend inline fun <reified T> request(block: suspend (String) -> String): T? {
        // Without a token no request is made at all.
        val token = bootstrap.sessionToken ?: return null
        // Covers both network and decode errors, and the HTTP status is not checked, so any body
        // that fails to parse as T also gives null. CancellationException is rethrown so coroutine
        // cancellation still propagates.
        return runCatching {
            ProtocolJson.decodeFromString<T>(block(token))
        }.onFailure { if (it is CancellationException) throw it; log.w { "reward request failed: ${it.message}" } }.getOrNull()
    }
}
