package online.galrozo.messenger.data.network

import co.touchlab.kermit.Logger
import io.ktor.client.HttpClient
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import kotlinx.coroutines.CancellationException
import online.galrozo.messenger.data.device.DeviceRepository
import online.galrozo.messenger.platform.currentShareRef
import online.galrozo.protocol.BootstrapRequest
import online.galrozo.protocol.BootstrapResponse
import online.galrozo.protocol.ClientPlatform
import online.galrozo.protocol.ProfileView
import online.galrozo.protocol.ProtocolJson
import online.galrozo.protocol.PublicFlags
import online.galrozo.protocol.UserId
import online.galrozo.protocol.WarningId
import online.galrozo.protocol.WarningView

/**
 * HTTP(S)-клиент bootstrap-сессии. Состояние авторизации
 * (токен/профиль/флаги/ключ шаринга) хранится здесь.
 */
class BootstrapApi(
    private val device: DeviceRepository,
    private val platform: ClientPlatform,
    private val client: HttpClient = HttpClientFactory.create(),
) {
    private val log = Logger.withTag("BootstrapApi")

    /**
     * Базовый HTTP(S)-адрес того же origin, что и WebSocket (из
     * [ServerConfig.wsUrl] убираем `/ws` и меняем схему).
     */
    val httpBaseUrl: String =
        ServerConfig.wsUrl
            .removeSuffix("/ws")
            .replaceFirst("wss://", "https://")
            .replaceFirst("ws://", "http://")

    /** Session-токен текущей bootstrap-сессии; null до первого успешного [ensureSession]. */
    var sessionToken: String? = null
        private set
    var userId: UserId? = null
        private set
    var profile: ProfileView? = null
        private set
    var flags: PublicFlags? = null
        private set

    /**
     * Ключ шаринга текущего пользователя.
     * `null` до первого успешного [ensureSession].
     */
    var shareKey: String? = null
        private set

    /**
     * Можно ли погасить реферальный код; из ответа
     * [BootstrapResponse.canRedeemReferral].
     */
    var canRedeemReferral: Boolean = false
        private set

    /**
     * Неподтверждённые предупреждения аккаунта из ответа bootstrap.
     * Подтверждаются через [ackWarning].
     */
    var pendingWarnings: List<WarningView> = emptyList()
        private set

    /**
     * Гарантирует сессию: успешный токен кэшируется и переиспользуется.
     * При неудаче возвращает null, и следующий вызов повторит попытку.
     */
    suspend fun ensureSession(): String? {
        // Once a token is set it is returned with no request. Nothing in this class clears it, so
        // later calls never bootstrap again.
        sessionToken?.let { return it }
        val request = BootstrapRequest(
            device.fingerprint().first,
            platform,
            1,
            device.restoreToken(),
        )
        // реферал (`?ref=<key>`) добавляется, если есть текущая ссылка шаринга
        val ref = currentShareRef()
        val bootstrapUrl = if (ref != null) {
            "$httpBaseUrl/api/v1/bootstrap?ref=$ref"
        } else {
            "$httpBaseUrl/api/v1/bootstrap"
        }
        // Any failure in the request, the response read or decoding is caught and logged, and the
        // call returns null. Nothing is stored in that case, so sessionToken stays null and the
        // next call tries again.
        return runCatching {
            client.post(bootstrapUrl) {
                contentType(ContentType.Application.Json)
                // The body is encoded with ProtocolJson, the same Json instance that decodes the
                // response.
                setBody(ProtocolJson.encodeToString(BootstrapRequest.serializer(), request))
            }.bodyAsText()
                .let { ProtocolJson.decodeFromString(BootstrapResponse.serializer(), it) }
        }.onSuccess { resp ->
            device.setRestoreToken(resp.restoreToken)
            // These fields change only after a response has fully decoded, so all of them come
            // from the same bootstrap response.
            sessionToken = resp.sessionToken
            userId = resp.userId
            profile = resp.profile
            flags = resp.flags
            shareKey = resp.shareKey
            canRedeemReferral = resp.canRedeemReferral
            pendingWarnings = resp.pendingWarnings
            log.i { "bootstrap ok: user=${resp.userId.raw} tokens=${resp.profile.tokens}" }
        }.onFailure { if (it is CancellationException) throw it; log.w { "bootstrap failed: ${it.message}" } }
            .getOrNull()
            ?.sessionToken
    }

    /**
     * Подтвердить просмотр предупреждения [warningId]
     * (`POST /api/v1/warnings/{id}/ack`). Ошибка только логируется.
     */
    suspend fun ackWarning(warningId: WarningId) {
        // Without a session nothing is sent and the warning stays unacknowledged. No error is
        // raised.
        val token = sessionToken ?: return
        runCatching {
            client.post("$httpBaseUrl/api/v1/warnings/${warningId.raw}/ack") {
                // The token is read once before the request, so a value set while the request runs
                // is not used for it.
                header(HttpHeaders.Authorization, "Bearer $token")
            }
        }.onFailure { if (it is CancellationException) throw it; log.w { "warning ack failed: ${it.message}" } }
    }
}
