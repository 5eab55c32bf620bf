package online.galrozo.messenger.data.network

import co.touchlab.kermit.Logger
import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.websocket.WebSockets
import io.ktor.client.plugins.websocket.webSocket
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import io.ktor.websocket.Frame
import io.ktor.websocket.close
import io.ktor.websocket.readText
import kotlin.time.Instant
import kotlin.jvm.internal.Ref
import kotlin.time.TimeSource
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import online.galrozo.protocol.ChatScope
import online.galrozo.protocol.ClientAction
import online.galrozo.protocol.ClientFrame
import online.galrozo.protocol.ClientMsgId
import online.galrozo.protocol.DialogClose
import online.galrozo.protocol.DialogClosed
import online.galrozo.protocol.DialogId
import online.galrozo.protocol.DialogOpened
import online.galrozo.protocol.DialogSetTyping
import online.galrozo.protocol.EndedBy
import online.galrozo.protocol.MessageId
import online.galrozo.protocol.MessageRead
import online.galrozo.protocol.MessageSend
import online.galrozo.protocol.MessageView
import online.galrozo.protocol.MessagesNew
import online.galrozo.protocol.SearchSuccess
import online.galrozo.protocol.ServerFrame
import online.galrozo.protocol.ProtocolJson

class ChatSocket(private val scope: CoroutineScope) {

    internal val log = Logger.withTag("ChatSocket")
    private var client = wsClient()
    private fun wsClient() = HttpClient { install(WebSockets) { pingIntervalMillis = PING_INTERVAL_MS } }

    /**
     * With no subscribers an emitted frame is dropped. With slow subscribers, emit suspends once
     * these 64 buffered frames are full.
     */
    private val _notices = MutableSharedFlow<ServerFrame>(extraBufferCapacity = 64)
    val notices: SharedFlow<ServerFrame> = _notices.asSharedFlow()

    internal val _connected = MutableStateFlow(false)
    val connected: StateFlow<Boolean> = _connected.asStateFlow()

    /**
     * Unlimited capacity lets send() enqueue without suspending. Frames wait here while
     * disconnected.
     */
    internal val intake = Channel<ClientFrame>(Channel.UNLIMITED)
    private var loop: Job? = null
    private var token: String? = null

    fun start(wsUrl: String, apiBaseUrl: String? = null, sessionToken: String? = null) {
        // A second start is ignored while the loop runs. close() clears loop, so start can be
        // called again afterwards.
        if (loop != null) return
        // close() closed both HTTP clients, so a start after it builds them again.
        if (!client.isActive) client = wsClient()
        if (!httpClient.isActive) httpClient = fallbackClient()
        token = sessionToken
        // An empty API base counts as none, which disables the HTTP fallback.
        apiBase = apiBaseUrl?.takeIf { it.isNotEmpty() }
        // Debug switch: run chat over the HTTP-poll fallback.
        forcePoll = debugForcePollEnabled()
        if (forcePoll) log.i("forcePoll enabled (?forcepoll=1) → chat will run over the HTTP-poll fallback")
        val url = if (!sessionToken.isNullOrEmpty()) {
            val sep = if (wsUrl.contains('?')) '&' else '?'
            "$wsUrl${sep}token=$sessionToken"
        } else wsUrl
        // Reconnect at once when the app returns to the foreground.
        resumeUnregister = observeAppResume { reconnectSignal.trySend(Unit) }
        loop = scope.launch { runLoop(url) }
    }

    // Connects over WebSocket and reconnects after every drop. With an active dialog and a known
    // API base, chat moves to HTTP polling: at once when forcePoll is set, otherwise after
    // MAX_WS_FAILURES_BEFORE_FALLBACK short-lived connections in a row.
    private suspend fun runLoop(wsUrl: String) {
        var wsFailures = 0
        var healthy = connectWebSocketOnce(wsUrl) // first attempt result
        while (true) {
            val base = apiBase
            // forcePoll applies only while a dialog is active and an API base is known. Otherwise
            // the WebSocket is dialled as usual, and in this branch its result is not counted.
            if (forcePoll && hasActiveDialog && base != null) {
                httpFallbackLoop(base)
            } else {
                if (healthy) {
                    wsFailures = 0
                } else {
                    wsFailures++
                    if (hasActiveDialog && base != null && wsFailures >= MAX_WS_FAILURES_BEFORE_FALLBACK) {
                        httpFallbackLoop(base)
                        // The count restarts after each fallback, so two more short-lived
                        // connections are needed to return to polling. For example, a re-probe
                        // after 15 s fails, the retry 2 s later also fails, and chat is back on
                        // HTTP polling.
                        wsFailures = 0
                    }
                }
            }
            // Cleared after each attempt or fallback, so observers see the socket as disconnected
            // during the wait before re-dialling.
            _connected.value = false
            delay(RECONNECT_DELAY_MS)
            healthy = connectWebSocketOnce(wsUrl)
        }
    }

    private suspend fun connectWebSocketOnce(wsUrl: String): Boolean {
        val connectedMark = Ref.ObjectRef<TimeSource.Monotonic.ValueTimeMark>()
        try {
            client.webSocket(wsUrl) { ConnectedWebSocketBlock(connectedMark, this@ChatSocket, wsUrl)(this) }
        } catch (c: CancellationException) {
            throw c
        } catch (e: Throwable) {
            log.w("connection error: ${e.message}")
        }
        // A socket that never opened has no mark and counts as 0 ms, so it is a failure. A
        // connection that lasted 4,000 ms is below 10,000 ms and counts as a failure; one that
        // lasted 12,000 ms counts as healthy.
        return (connectedMark.element?.elapsedNow()?.inWholeMilliseconds ?: 0) >= MIN_HEALTHY_WS_MS
    }

    /** Runs chat over HTTP until something asks to re-probe the WebSocket, then returns. */
    private suspend fun httpFallbackLoop(api: String) {
        log.i("WS unavailable → HTTP-poll fallback (cursor=$pollCursor)")
        _connected.value = true  // the HTTP fallback counts as connected
        val reprobe = Channel<Unit>(Channel.CONFLATED)
        try {
            coroutineScope {
                // Drop back to WS at once when the app returns to the foreground.
                val resumeWatcher = launch { ReconnectReprobe(this@ChatSocket, reprobe)(this) }
                // forcePoll: no periodic WS re-probe.
                val reprobeTimer = if (forcePoll) null else launch { httpFallbackTimer(reprobe) }
                val sender = launch { httpFallbackSender(api, reprobe) }
                val poller = launch { HttpPollerBlock(this@ChatSocket, api, reprobe)(this) }
                // One signal is enough. The channel is conflated, so a resume, a timer tick, a
                // send error and a poll error arriving together collapse into one re-probe.
                reprobe.receive()                 // wait until the WebSocket should be tried again
                resumeWatcher.cancel()
                reprobeTimer?.cancel()
                // The children must be cancelled, or coroutineScope would wait for the endless
                // loops and never return.
                sender.cancel(); poller.cancel()
            }
        } catch (c: CancellationException) {
            throw c
        } catch (e: Throwable) {
            log.w("fallback loop error: ${e.message}")
        }
        _connected.value = false
    }

    /**
     * Long-polls the dialog endpoint from [pollCursor] and emits the received messages.
     * Ends with [onGone] on 410 and with [onError] on any other failure.
     */
    internal suspend fun httpPollerLoop(api: String, onGone: suspend () -> Unit, onError: () -> Unit) {
        while (true) {
            val resp = try {
                httpClient.get("$api$PATH_POLL") {
                    parameter("cursor", pollCursor.toString())
                    authHeader()
                }
            } catch (c: CancellationException) {
                throw c
            } catch (e: Throwable) {
                log.w("poll failed: ${e.message}"); onError(); return
            }
            if (resp.status.isSuccess()) {
                val body = runCatching { ProtocolJson.decodeFromString<FbPollResp>(resp.bodyAsText()) }.getOrNull()
                    ?: return onError()   // success status but unreadable body
                if (body.messages.isNotEmpty()) emitPollMessages(body.messages)
                // The cursor only moves forward, and a lower cursor from the server is ignored.
                // trackAndEmit may already have raised it from the message seq values.
                if (body.cursor > pollCursor) pollCursor = body.cursor
            } else {
                // A 410 means the dialog is over: a DialogClosed is emitted and the WebSocket is
                // re-probed.
                if (resp.status == HttpStatusCode.Gone) { onGone(); return }
                return onError()
            }
        }
    }

    /**
     * Delivers queued client frames over REST while the WebSocket is down. A frame stays at the head of
     * [pending] until it is handled; on a transient failure the sender calls [onReprobe] and waits to be
     * cancelled, keeping the frame for the next connection. Actions without a REST equivalent wait for
     * the WebSocket the same way; typing indicators are dropped.
     */
    internal suspend fun httpSenderLoop(api: String, onReprobe: () -> Unit) {
        while (true) {
            // A frame left in pending by a dropped socket or an earlier fallback is retried before
            // anything new is taken from the intake. A new frame joins pending before it is
            // handled, so cancelling this loop never loses it.
            val frame = pending.firstOrNull() ?: intake.receive().also { pending.addLast(it) } // hold until handled
            when (val a = frame.action) {
                is MessageSend -> when (val r = postSend(api, a)) {
                    is SendOutcome.Ok -> {
                        pending.removeFirst()
                        emitOwnEcho(a.dialogId, r.message)
                    }
                    SendOutcome.Gone -> pending.removeFirst()
                    SendOutcome.Dropped -> pending.removeFirst()
                    // Waiting here leaves the frame at the head of pending. The re-probe ends the
                    // fallback, which cancels this loop, and the frame is sent again on the next
                    // connection.
                    SendOutcome.Err -> { onReprobe(); awaitCancellation() }    // keep it, re-probe
                }
                is MessageRead -> {
                    // Any HTTP response counts as delivered. Only a thrown request error keeps the
                    // frame and triggers a re-probe.
                    if (postRead(api, a)) pending.removeFirst() else { onReprobe(); awaitCancellation() }
                }
                is DialogClose -> { postLeave(api); pending.removeFirst() }      // best-effort
                is DialogSetTyping -> pending.removeFirst()
                else -> awaitCancellation()
            }
        }
    }

    private sealed interface SendOutcome {
        data class Ok(val message: MessageView) : SendOutcome
        /** 410 → dialog no longer live. */     data object Gone : SendOutcome
        /** other 4xx → frame is dropped. */    data object Dropped : SendOutcome
        /** other failure → frame is kept. */   data object Err : SendOutcome
    }

    private suspend fun postSend(api: String, a: MessageSend): SendOutcome = try {
        val resp = httpClient.post("$api$PATH_SEND") {
            authHeader()
            contentType(ContentType.Application.Json)
            setBody(ProtocolJson.encodeToString(FbSendReq(a.text, a.clientMsgId)))
        }
        when {
            // A success body that fails to decode throws into the catch below and yields Err, so
            // the frame is kept.
            resp.status.isSuccess() ->
                SendOutcome.Ok(ProtocolJson.decodeFromString<FbSendResp>(resp.bodyAsText()).message)
            resp.status == HttpStatusCode.Gone -> SendOutcome.Gone
            // The server rejected the frame with some other 4xx code, so retrying would not help
            // and the frame is dropped.
            resp.status.value in 400..499 -> SendOutcome.Dropped
            else -> SendOutcome.Err
        }
    } catch (c: CancellationException) {
        throw c
    } catch (e: Throwable) {
        log.w("http send failed: ${e.message}"); SendOutcome.Err
    }

    /** Sends a read receipt over REST; true unless the request failed. */
    private suspend fun postRead(api: String, a: MessageRead): Boolean {
        try {
            httpClient.post("$api$PATH_READ") {
                authHeader()
                contentType(ContentType.Application.Json)
                setBody(ProtocolJson.encodeToString(FbReadReq(a.upToMessageId)))
            }
            return true
        } catch (c: CancellationException) {
            throw c
        } catch (e: Throwable) {
            log.w("http read failed: ${e.message}"); return false
        }
    }

    /** Leaves the dialog over REST; failures are only logged. */
    private suspend fun postLeave(api: String) {
        runCatching {
            httpClient.post("$api$PATH_LEAVE") { authHeader() }
        }.onFailure { e ->
            if (e is CancellationException) throw e
            log.w("http leave failed: ${e.message}")
        }
    }

    private fun HttpRequestBuilder.authHeader() {
        // Reading the property once into a local lets the null check and the header use the same
        // value.
        val t = token
        if (!t.isNullOrEmpty()) header("Authorization", "Bearer $t")
    }

    /** Emits a polled batch as a dialog `MessagesNew` (dialog and time from the first message), through
     *  [trackAndEmit] so the tracked dialog and poll cursor stay current. */
    private suspend fun emitPollMessages(messages: List<MessageView>) {
        // Callers pass only a non-empty list; first() throws on an empty one.
        trackAndEmit(ServerFrame(ts = messages.first().createdAt,
            notice = MessagesNew(ChatScope.DIALOG, messages.first().dialogId, messages)))
    }

    /** Emits the server's copy of our own message after a successful REST send. */
    private suspend fun emitOwnEcho(dialogId: DialogId, message: MessageView) {
        _notices.emit(ServerFrame(ts = message.createdAt,
            notice = MessagesNew(ChatScope.DIALOG, dialogId, listOf(message))))
    }

    /** Emits a synthetic `DialogClosed` for the last known dialog, stamped with the last server time. */
    internal suspend fun emitDialogGone() {
        // With no dialog seen yet, nothing is emitted.
        val id = lastDialogId ?: return
        // Before any server frame has arrived, the close is stamped with the start of the epoch.
        val now = lastServerTs ?: Instant.fromEpochSeconds(0)
        trackAndEmit(ServerFrame(ts = now, notice = DialogClosed(id, EndedBy.SYSTEM, now)))
    }

    // Records the dialog state and the poll cursor from a server frame, then emits it.
    internal suspend fun trackAndEmit(frame: ServerFrame) {
        lastServerTs = frame.ts
        // A new or closed dialog resets the cursor to 0, so the next poll starts from the
        // beginning of that dialog.
        when (val n = frame.notice) {
            is SearchSuccess -> { hasActiveDialog = true; lastDialogId = n.dialogId; pollCursor = 0L }
            is DialogOpened -> { hasActiveDialog = true; lastDialogId = n.dialog.id; pollCursor = 0L }
            is DialogClosed -> { hasActiveDialog = false; pollCursor = 0L }
            // Only dialog-scoped messages move the poll cursor, to the highest seq seen.
            is MessagesNew -> if (n.scope == ChatScope.DIALOG) {
                lastDialogId = n.dialogId
                // Messages without a seq leave the cursor unchanged.
                n.messages.forEach { m -> (m.seq)?.takeIf { s -> s > pollCursor }?.let { s -> pollCursor = s } }
            }
            else -> Unit
        }
        _notices.emit(frame)
    }

    fun send(action: ClientAction) {
        if (intake.trySend(ClientFrame(action = action)).isFailure) log.w("send dropped (socket closed): ${action::class.simpleName}")
    }

    fun close() {
        loop?.cancel()
        loop = null
        resumeUnregister?.invoke()
        resumeUnregister = null
        client.close()
        httpClient.close()
    }

    private var apiBase: String? = null
    internal var hasActiveDialog = false
    internal var forcePoll = false
    private var resumeUnregister: (() -> Unit)? = null
    private var lastServerTs: Instant? = null
    private var lastDialogId: DialogId? = null
    private var pollCursor = 0L

    // Frames taken from the intake but not yet handled, kept in order; a frame leaves only once it is done.
    internal val pending = ArrayDeque<ClientFrame>()
    // Set when the app returns to the foreground, so the live connection or the HTTP fallback re-dials.
    internal val reconnectSignal = Channel<Unit>(Channel.CONFLATED)
    // Client for the HTTP fallback, with a request timeout long enough for a long-poll.
    private var httpClient = fallbackClient()
    private fun fallbackClient() = HttpClient {
        install(HttpTimeout) {
            requestTimeoutMillis = HTTP_REQUEST_TIMEOUT_MS
        }
    }

    /** Response of the poll request: new messages and the next cursor. */
    @Serializable
    private data class FbPollResp(val messages: List<MessageView> = emptyList(), val cursor: Long = 0)

    /** Body of the send request. */
    @Serializable
    private data class FbSendReq(val text: String, val clientMsgId: ClientMsgId)

    /** Response of the send request: the server-built message. */
    @Serializable
    private data class FbSendResp(val message: MessageView)

    /** Body of the read request. */
    @Serializable
    private data class FbReadReq(val upToMessageId: MessageId)

    internal companion object {
        const val RECONNECT_DELAY_MS = 2_000L
        const val PING_INTERVAL_MS = 20_000L
        // A connection that survives this long counts as working and resets the
        // fallback failure counter; one that drops faster counts as a failure and
        // triggers HTTP fallback after MAX_WS_FAILURES_BEFORE_FALLBACK.
        const val MIN_HEALTHY_WS_MS = 10_000L
        const val MAX_WS_FAILURES_BEFORE_FALLBACK = 2

        // Request timeout for the HTTP fallback, long enough for a long-poll.
        const val HTTP_REQUEST_TIMEOUT_MS = 35_000L

        // Re-probe the WebSocket while long-polling, so the app switches back to
        // WebSocket once it becomes reachable.
        const val WS_REPROBE_MS = 15_000L

        const val PATH_POLL = "/api/v1/dialog/poll"
        const val PATH_SEND = "/api/v1/dialog/send"
        const val PATH_READ = "/api/v1/dialog/read"
        const val PATH_LEAVE = "/api/v1/dialog/leave"
    }
}
