// Stand-in for the app's backend, which cannot be had here: a Ktor server on 127.0.0.1 that speaks
// the app's protocol (online.galrozo.protocol, ProtocolJson) over WebSocket and HTTP.
package online.galrozo.stub.server

import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.server.application.ApplicationCall
import io.ktor.server.application.install
import io.ktor.server.cio.CIO
import io.ktor.server.engine.EmbeddedServer
import io.ktor.server.engine.embeddedServer
import io.ktor.server.request.receiveText
import io.ktor.server.response.respondText
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import io.ktor.server.routing.routing
import io.ktor.server.websocket.WebSockets
import io.ktor.server.websocket.webSocket
import io.ktor.websocket.CloseReason
import io.ktor.websocket.Frame
import io.ktor.websocket.close
import io.ktor.websocket.readText
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import online.galrozo.protocol.BootstrapRequest
import online.galrozo.protocol.CaptchaVerifyRequest
import online.galrozo.protocol.ChatScope
import online.galrozo.protocol.ClientFrame
import online.galrozo.protocol.ClientMsgId
import online.galrozo.protocol.MessageId
import online.galrozo.protocol.MessageView
import online.galrozo.protocol.ProtocolJson
import online.galrozo.protocol.ReferralRedeemRequest
import online.galrozo.protocol.RewardFinishRequest
import online.galrozo.protocol.RewardPulseRequest
import online.galrozo.protocol.ServerFrame

@Serializable private data class PollResponse(val messages: List<MessageView>, val cursor: Long)
@Serializable private data class SendRequest(val text: String, val clientMsgId: ClientMsgId)
@Serializable private data class SendResponse(val message: MessageView)
@Serializable private data class ReadRequest(val upToMessageId: MessageId)

/** The server stand-in: [start] listens on 127.0.0.1 at [StubSettings.port]. */
class StubServer(val settings: StubSettings = StubSettings()) {
    val world = StubWorld(settings)
    private var server: EmbeddedServer<*, *>? = null

    fun start(wait: Boolean = false): StubServer {
        server = embeddedServer(CIO, port = settings.port, host = "127.0.0.1") {
            install(WebSockets)
            routing {
                post("/api/v1/bootstrap") {
                    call.json(BootstrapResponseSerializer, world.bootstrap(call.body(BootstrapRequest.serializer())))
                }
                webSocket("/ws") {
                    val user = world.byToken(call.request.queryParameters["token"])
                        ?: return@webSocket close(CloseReason(CloseReason.Codes.VIOLATED_POLICY, "unknown token"))
                    val out = Channel<ServerFrame>(Channel.UNLIMITED)
                    val writer = launch {
                        for (f in out) send(Frame.Text(ProtocolJson.encodeToString(ServerFrame.serializer(), f)))
                    }
                    world.connect(user, out)
                    try {
                        for (frame in incoming) {
                            if (frame !is Frame.Text) continue
                            val action = runCatching { ProtocolJson.decodeFromString(ClientFrame.serializer(), frame.readText()) }
                                .getOrNull()?.action ?: continue
                            if (world.handle(user, action)) launch { delay(settings.searchDelayMs); world.match(user) }
                        }
                    } finally {
                        val dialog = world.disconnect(user, out)
                        out.close()
                        writer.cancel()
                        if (dialog != null) call.application.launch {
                            delay(settings.presenceGraceMs)
                            world.announceOffline(user, dialog)
                        }
                    }
                }
                get("/api/v1/dialog/poll") {
                    val user = call.user() ?: return@get
                    val cursor = call.request.queryParameters["cursor"]?.toLongOrNull() ?: 0L
                    var waited = 0L
                    while (true) {
                        val messages = world.poll(user, cursor)
                            ?: return@get call.respondText("", status = HttpStatusCode.Gone)
                        if (messages.isNotEmpty() || waited >= settings.pollWaitMs) {
                            val next = messages.maxOfOrNull { it.seq ?: 0 } ?: cursor
                            return@get call.json(PollResponse.serializer(), PollResponse(messages, next))
                        }
                        delay(200); waited += 200
                    }
                }
                post("/api/v1/dialog/send") {
                    val user = call.user() ?: return@post
                    val req = call.body(SendRequest.serializer())
                    val dialog = world.openDialog(user) ?: return@post call.respondText("", status = HttpStatusCode.Gone)
                    val message = synchronized(world.lock) { world.postToDialog(dialog, user, req.text, req.clientMsgId) }
                    call.json(SendResponse.serializer(), SendResponse(message))
                }
                post("/api/v1/dialog/read") {
                    val user = call.user() ?: return@post
                    val req = call.body(ReadRequest.serializer())
                    val dialog = world.openDialog(user) ?: return@post call.respondText("", status = HttpStatusCode.Gone)
                    synchronized(world.lock) { world.read(user, ChatScope.DIALOG, dialog.id, req.upToMessageId) }
                    call.respondText("{}", ContentType.Application.Json)
                }
                post("/api/v1/dialog/leave") {
                    val user = call.user() ?: return@post
                    val dialog = world.openDialog(user) ?: return@post call.respondText("", status = HttpStatusCode.Gone)
                    synchronized(world.lock) { world.close(dialog, user) }
                    call.respondText("{}", ContentType.Application.Json)
                }
                get("/api/v1/saved/threads") {
                    val user = call.user() ?: return@get
                    call.json(online.galrozo.protocol.ThreadsResponse.serializer(), world.threadsOf(user))
                }
                get("/api/v1/saved/threads/{id}/messages") {
                    val user = call.user() ?: return@get
                    val page = world.threadMessages(user, call.parameters["id"].orEmpty())
                        ?: return@get call.respondText("", status = HttpStatusCode.NotFound)
                    call.json(online.galrozo.protocol.Page.serializer(MessageView.serializer()), page)
                }
                post("/api/v1/referral/redeem") {
                    val user = call.user() ?: return@post
                    val req = call.body(ReferralRedeemRequest.serializer())
                    call.json(online.galrozo.protocol.ReferralRedeemResponse.serializer(), world.redeem(user, req.code.trim()))
                }
                post("/api/v1/captcha/verify") {
                    val user = call.user() ?: return@post
                    val req = call.body(CaptchaVerifyRequest.serializer())
                    call.json(online.galrozo.protocol.CaptchaVerifyResponse.serializer(), world.verifyCaptcha(user, req.token))
                }
                post("/api/v1/warnings/{id}/ack") {
                    val user = call.user() ?: return@post
                    val found = world.ackWarning(user, call.parameters["id"].orEmpty())
                    call.respondText("{}", ContentType.Application.Json, if (found) HttpStatusCode.OK else HttpStatusCode.NotFound)
                }
                get("/api/v1/reward/status") {
                    val user = call.user() ?: return@get
                    call.json(online.galrozo.protocol.RewardStatusResponse.serializer(), world.rewardStatus(user))
                }
                post("/api/v1/reward/sessions") {
                    val user = call.user() ?: return@post
                    call.json(online.galrozo.protocol.RewardSessionStartResponse.serializer(), world.rewardStart(user))
                }
                post("/api/v1/reward/sessions/pulse") {
                    val user = call.user() ?: return@post
                    val req = call.body(RewardPulseRequest.serializer())
                    call.json(online.galrozo.protocol.RewardPulseResponse.serializer(), world.rewardPulse(user, req))
                }
                post("/api/v1/reward/sessions/finish") {
                    val user = call.user() ?: return@post
                    val req = call.body(RewardFinishRequest.serializer())
                    call.json(online.galrozo.protocol.RewardFinishResponse.serializer(), world.rewardFinish(user, req))
                }
            }
        }.start(wait = wait)
        return this
    }

    fun stop() {
        server?.stop(100, 1000)
        server = null
    }

    private suspend fun ApplicationCall.user() =
        world.byToken(request.headers["Authorization"]?.removePrefix("Bearer ")).also {
            if (it == null) respondText("", status = HttpStatusCode.Unauthorized)
        }
}

private val BootstrapResponseSerializer = online.galrozo.protocol.BootstrapResponse.serializer()

private suspend fun <T> ApplicationCall.body(serializer: KSerializer<T>): T =
    ProtocolJson.decodeFromString(serializer, receiveText())

private suspend fun <T> ApplicationCall.json(serializer: KSerializer<T>, value: T) =
    respondText(ProtocolJson.encodeToString(serializer, value), ContentType.Application.Json)

/** Starts the server stand-in on its own: settings come from `-Dstub.*` system properties. */
fun main() {
    val server = StubServer()
    println("Server stand-in on http://127.0.0.1:${server.settings.port} (WebSocket /ws)")
    server.start(wait = true)
}
