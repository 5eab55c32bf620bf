package online.galrozo.messenger.data.network

import co.touchlab.kermit.Logger
import io.ktor.client.HttpClient
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.coroutines.CancellationException
import online.galrozo.protocol.CaptchaVerifyRequest
import online.galrozo.protocol.CaptchaVerifyResponse
import online.galrozo.protocol.ProtocolJson

/**
 * Client-side captcha check: sends the captcha token to `/api/v1/captcha/verify`,
 * and the server confirms whether it passes.
 */
class CaptchaApi(
    private val bootstrap: BootstrapApi,
    private val client: HttpClient = HttpClientFactory.create(),
) {
    private val log = Logger.withTag("CaptchaApi")

    /** Sends the captcha token; returns whether the server confirmed it. */
    suspend fun verify(token: String): Boolean {
        // Without a session token no request is sent and the result is false, the same as a
        // rejection.
        val session = bootstrap.sessionToken ?: return false
        // Any failure but cancellation is logged and turned into false, so callers cannot
        // tell a rejection from an error.
        return runCatching {
            val response = client.post("${bootstrap.httpBaseUrl}/api/v1/captcha/verify") {
                header("Authorization", "Bearer $session")
                contentType(ContentType.Application.Json)
                setBody(ProtocolJson.encodeToString(CaptchaVerifyRequest.serializer(), CaptchaVerifyRequest(token)))
            }
            val body = response.bodyAsText()
            // A body that does not decode as CaptchaVerifyResponse throws here and also yields
            // false.
            ProtocolJson.decodeFromString(CaptchaVerifyResponse.serializer(), body).ok
        }.onFailure { if (it is CancellationException) throw it; log.w("captcha verify failed: ${it.message}") }
            .getOrDefault(false)
    }
}
