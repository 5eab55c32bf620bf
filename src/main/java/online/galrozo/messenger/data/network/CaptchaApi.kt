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
 * 客户端侧验证码校验调用。把验证令牌提交给 `/api/v1/captcha/verify`，
 * 由服务端确认是否通过。
 */
class CaptchaApi(
    private val bootstrap: BootstrapApi,
    private val client: HttpClient = HttpClientFactory.create(),
) {
    private val log = Logger.withTag("CaptchaApi")

    /** 提交验证令牌，返回服务端是否确认通过。 */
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
