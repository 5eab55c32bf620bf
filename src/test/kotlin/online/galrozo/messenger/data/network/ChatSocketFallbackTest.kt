/*
 * Tests ChatSocket against a real local server, without Robolectric. In the first test, two
 * PartnerClients search into a dialog. Then "me" closes its own WebSocket, and its session token
 * is given to a ChatSocket whose WebSocket address the test expects to fail. Connecting, receiving
 * and sending must then go through the HTTP base, and a message is checked in each direction. The
 * second test starts and closes one socket twice, and checks that each start connects again. Each
 * test owns its server and a scope, both shut down in finally.
 */
package online.galrozo.messenger.data.network

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import online.galrozo.messenger.PartnerClient
import online.galrozo.messenger.startServer
import online.galrozo.protocol.AgeRange
import online.galrozo.protocol.ChatScope
import online.galrozo.protocol.ClientMsgId
import online.galrozo.protocol.DialogOpened
import online.galrozo.protocol.Gender
import online.galrozo.protocol.GenderWish
import online.galrozo.protocol.MessageSend
import online.galrozo.protocol.MessagesNew
import online.galrozo.protocol.OnlineCount
import online.galrozo.protocol.SearchParams
import online.galrozo.protocol.SearchRun
import online.galrozo.protocol.Topic
import org.junit.Assert.assertEquals
import org.junit.Test

/** Job 4: with the WebSocket unreachable during a dialog, messages flow over the HTTP fallback. */
class ChatSocketFallbackTest {
    @Test
    fun messagesFlowBothWaysOverHttpWhenTheSocketFails() {
        val server = startServer()
        // SupervisorJob keeps one failed child from cancelling the others. All the socket's work
        // runs on Dispatchers.Default.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        try {
            val me = PartnerClient(fingerprint = "me").connect()
            val partner = PartnerClient(fingerprint = "other").connect()
            val params = SearchParams(Topic.COMMUNICATION, Gender.MALE, GenderWish.ANY, AgeRange.A22_25, emptyList())
            me.send(SearchRun(params))
            partner.send(SearchRun(params))
            val dialog = partner.await<DialogOpened>().dialog.id
            me.await<DialogOpened>()
            // After this, only the ChatSocket uses the "me" session.
            me.close()

            val socket = ChatSocket(scope)
            // This is set before start, because the test is about a socket lost while a dialog is
            // open.
            socket.hasActiveDialog = true
            // Collection starts before start, so a MessagesNew that arrives while connecting is
            // not missed. Notices without the partner's text are skipped.
            val incoming = scope.async {
                socket.notices.map { it.notice }.filterIsInstance<MessagesNew>().first { m -> m.messages.any { it.text == "по http" } }
            }
            // The WebSocket address is one the test expects to fail. The HTTP base is the server's
            // own address, the same as PartnerClient's default.
            socket.start("ws://127.0.0.1:1/ws", "http://127.0.0.1:8787", me.boot.sessionToken)
            // Here connected can only become true through the HTTP path. The wait is capped at 20
            // s.
            runBlocking { withTimeout(20_000) { socket.connected.first { it } } }
            partner.send(MessageSend(dialog, ChatScope.DIALOG, "по http", ClientMsgId("p1")))
            runBlocking { withTimeout(20_000) { incoming.await() } }
            socket.send(MessageSend(dialog, ChatScope.DIALOG, "ответ по http", ClientMsgId("m1")))
            // The first MessagesNew the partner receives is taken as the echo of its own message
            // and dropped. The next one must carry the reply.
            partner.await<MessagesNew>()
            assertEquals("ответ по http", partner.await<MessagesNew>(20_000).messages.single().text)
            partner.close()
            socket.close()
        } finally {
            scope.cancel()
            server.stop()
        }
    }

    @Test
    fun aClosedSocketConnectsAgainOnStart() {
        val server = startServer()
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        try {
            val token = PartnerClient(fingerprint = "me").boot.sessionToken
            val socket = ChatSocket(scope)
            repeat(2) {
                // The server greets every new connection with the online count.
                val greeted = scope.async(start = CoroutineStart.UNDISPATCHED) { socket.notices.first { it.notice is OnlineCount } }
                socket.start("ws://127.0.0.1:8787/ws", null, token)
                runBlocking { withTimeout(20_000) { greeted.await() } }
                // After close, the next round's start has to open a new connection on the same
                // ChatSocket.
                socket.close()
            }
        } finally {
            scope.cancel()
            server.stop()
        }
    }
}
