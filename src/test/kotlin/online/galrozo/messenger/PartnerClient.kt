/*
 * Acts as a second user over plain HTTP and WebSocket. The constructor posts a bootstrap request
 * and keeps the response with its session token. connect opens the socket with that token and
 * starts a reader that decodes every text frame into a ServerNotice and queues it. await and next
 * take notices from that queue, and send wraps an action in a ClientFrame. ws is lateinit, so
 * connect must run before send, await or close. Every call blocks its thread through runBlocking.
 */
package online.galrozo.messenger

import io.ktor.client.HttpClient
import io.ktor.client.plugins.websocket.DefaultClientWebSocketSession
import io.ktor.client.plugins.websocket.WebSockets
import io.ktor.client.plugins.websocket.webSocketSession
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.websocket.Frame
import io.ktor.websocket.close
import io.ktor.websocket.readText
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import online.galrozo.protocol.BootstrapRequest
import online.galrozo.protocol.BootstrapResponse
import online.galrozo.protocol.ClientAction
import online.galrozo.protocol.ClientFrame
import online.galrozo.protocol.ClientPlatform
import online.galrozo.protocol.ProtocolJson
import online.galrozo.protocol.ServerFrame
import online.galrozo.protocol.ServerNotice

/** A second user in a test: bootstraps and talks to the server stand-in over a plain WebSocket. */
class PartnerClient(private val base: String = "http://127.0.0.1:8787", fingerprint: String = "partner") {
    private val http = HttpClient { install(WebSockets) }
    /**
     * This runs during construction, so creating a client already calls /api/v1/bootstrap. The
     * tests give each user its own fingerprint.
     */
    val boot: BootstrapResponse = runBlocking {
        val body = ProtocolJson.encodeToString(BootstrapRequest.serializer(), BootstrapRequest(fingerprint, ClientPlatform.WEB))
        ProtocolJson.decodeFromString(BootstrapResponse.serializer(), http.post("$base/api/v1/bootstrap") { setBody(body) }.bodyAsText())
    }
    /**
     * UNLIMITED means the reader never suspends. Notices pile up until the test reads them.
     */
    private val inbox = Channel<ServerNotice>(Channel.UNLIMITED)
    private lateinit var ws: DefaultClientWebSocketSession

    fun connect(): PartnerClient = runBlocking {
        ws = http.webSocketSession(base.replace("http", "ws") + "/ws?token=${boot.sessionToken}")
        // The reader runs in the session's scope and ends when the socket closes. Frames other
        // than text are ignored.
        ws.launch {
            for (f in ws.incoming) if (f is Frame.Text) inbox.send(ProtocolJson.decodeFromString(ServerFrame.serializer(), f.readText()).notice)
        }
        this@PartnerClient
    }

    fun send(action: ClientAction) = runBlocking {
        ws.send(Frame.Text(ProtocolJson.encodeToString(ClientFrame.serializer(), ClientFrame(action = action))))
    }

    /** The next notice of type [T], skipping others. */
    inline fun <reified T : ServerNotice> await(timeoutMs: Long = 15_000): T = runBlocking {
        // Notices that don't match are taken from the queue and dropped, so a later await never
        // sees them. After timeoutMs, which defaults to 15 s, withTimeout throws. error only gives
        // the endless loop a result type.
        withTimeout(timeoutMs) { while (true) { val n = next(); if (n is T) return@withTimeout n }; error("unreachable") }
    }

    /**
     * next is public because the public inline await is expanded at the caller and can only use
     * public members.
     */
    suspend fun next(): ServerNotice = inbox.receive()

    /**
     * runCatching keeps a failing socket close from skipping the HTTP client close.
     */
    fun close() = runBlocking { runCatching { ws.close() }; http.close() }
}
