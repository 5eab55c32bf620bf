/*
 * Fetches saved threads and the messages of one saved thread over HTTP. Each call reads the
 * session token and base URL from BootstrapApi anew, sends a GET with that token as a bearer
 * header and decodes the JSON body with ProtocolJson. The client is shared across calls, and no
 * state is kept between them.
 */
package online.galrozo.messenger.data.network

import co.touchlab.kermit.Logger
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.statement.bodyAsText
import kotlinx.coroutines.CancellationException
import online.galrozo.protocol.MessageView
import online.galrozo.protocol.Page
import online.galrozo.protocol.SavedThreadView
import online.galrozo.protocol.ThreadsResponse
import online.galrozo.protocol.ProtocolJson

/**
 * REST-клиент для сохранённых тредов:
 *
 *  - `GET /api/v1/saved/threads`  -> `ThreadsResponse`
 *  - `GET /api/v1/saved/threads/{id}/messages`  -> `Page<MessageView>`
 *
 * Без сессионного токена, а также при ошибках сети или разбора ответа
 * возвращается пустой список; ошибки пишутся в лог.
 */
class SavedApi(
    private val bootstrap: BootstrapApi,
    private val client: HttpClient = HttpClientFactory.create(),
) {
    private val log = Logger.withTag("SavedApi")

    suspend fun listThreads(limit: Int = 50): List<SavedThreadView> {
        // With no token, the method returns before any request is sent.
        val token = bootstrap.sessionToken ?: return emptyList()
        // runCatching also catches CancellationException, so onFailure rethrows it. This lets
        // coroutine cancellation propagate instead of turning into an empty list.
        return runCatching {
            // The limit goes to the server as a query parameter, with no range check here.
            val url = "${bootstrap.httpBaseUrl}/api/v1/saved/threads?limit=$limit"
            val raw = client
                .get(url) { header("Authorization", "Bearer $token") }
                .bodyAsText()
            ProtocolJson
                .decodeFromString(ThreadsResponse.serializer(), raw)
                .threads
        }.onFailure { if (it is CancellationException) throw it; log.w { "listThreads failed: ${it.message}" } }
            .getOrDefault(emptyList())
    }

    suspend fun threadMessages(threadId: String, limit: Int = 200): List<MessageView> {
        val token = bootstrap.sessionToken ?: return emptyList()
        return runCatching {
            val url = "${bootstrap.httpBaseUrl}/api/v1/saved/threads/$threadId/messages?limit=$limit"
            val raw = client
                .get(url) { header("Authorization", "Bearer $token") }
                .bodyAsText()
            // The body is decoded as a page of messages, and only its items are returned.
            ProtocolJson
                .decodeFromString(Page.serializer(MessageView.serializer()), raw)
                .items
        }.onFailure { if (it is CancellationException) throw it; log.w { "threadMessages failed: ${it.message}" } }
            .getOrDefault(emptyList())
    }
}
