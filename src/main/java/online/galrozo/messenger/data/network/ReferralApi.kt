/*
 * Redeems referral codes over HTTP. redeem reads the session token and base URL from BootstrapApi,
 * posts a JSON ReferralRedeemRequest with a Bearer header, and decodes the reply with
 * ProtocolJson. A missing token, or any failure other than cancellation, yields null.
 */
package online.galrozo.messenger.data.network

import co.touchlab.kermit.Logger
import io.ktor.client.HttpClient
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import kotlinx.coroutines.CancellationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import online.galrozo.protocol.ReferralRedeemRequest
import online.galrozo.protocol.ReferralRedeemResponse
import online.galrozo.protocol.ProtocolJson

/**
 * Thin HTTP facade for redeeming referral codes.
 *
 * Requests are authorized with the bootstrap session token; without a session,
 * or when the request fails, [redeem] returns null.
 */
class ReferralApi(
    private val bootstrap: BootstrapApi,
    private val client: HttpClient = HttpClientFactory.create(),
) {
    private val log = Logger.withTag("ReferralApi")

    suspend fun redeem(code: String): ReferralRedeemResponse? {
        // With no token, no request is sent and the caller gets the same null as for a failed
        // call.
        val token = bootstrap.sessionToken ?: return null
        // Cancellation is rethrown in onFailure so the coroutine still stops. Network, HTTP or
        // decoding errors are only logged as warnings.
        return runCatching {
            val url = "${bootstrap.httpBaseUrl}/api/v1/referral/redeem"
            // The code is trimmed first, so " AB12 " is sent as "AB12".
            val body = ProtocolJson.encodeToString(ReferralRedeemRequest(code.trim()))
            val response: HttpResponse = client.post(url) {
                header(HttpHeaders.Authorization, "Bearer $token")
                contentType(ContentType.Application.Json)
                setBody(body)
            }
            ProtocolJson.decodeFromString<ReferralRedeemResponse>(response.bodyAsText())
        }.onFailure { e -> if (e is CancellationException) throw e; log.w { "referral redeem failed: ${e.message}" } }
            .getOrNull()
    }
}
