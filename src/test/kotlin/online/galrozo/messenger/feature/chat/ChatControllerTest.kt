/*
 * Tests ChatController without any UI. In the first test, three controllers start one after
 * another over the same preferences and secure store, which stands for app restarts, while a
 * PartnerClient is the other side. The first enters a dialog and leaves its id saved. The second
 * rejoins that dialog. After the partner closes it, the third drops the id and shows Configuring.
 * The second test needs no server: it feeds notices through onNotice and calls actions directly,
 * checking each state change as it happens. awaitState polls because state changes arrive from
 * Dispatchers.Default.
 */
package online.galrozo.messenger.feature.chat

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.russhwolf.settings.SharedPreferencesSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import online.galrozo.messenger.PartnerClient
import online.galrozo.messenger.data.device.AndroidSecureStore
import online.galrozo.messenger.data.device.DeviceRepository
import online.galrozo.messenger.data.network.BootstrapApi
import online.galrozo.messenger.data.network.CaptchaApi
import online.galrozo.messenger.data.network.ReferralApi
import online.galrozo.messenger.data.network.SavedApi
import online.galrozo.messenger.data.settings.AdsRepository
import online.galrozo.messenger.data.settings.ProfileRepository
import online.galrozo.messenger.startServer
import online.galrozo.messenger.testSettings
import online.galrozo.protocol.AgeRange
import online.galrozo.protocol.ClientPlatform
import online.galrozo.protocol.DialogClose
import online.galrozo.protocol.DialogId
import online.galrozo.protocol.DialogOpened
import online.galrozo.protocol.Gender
import online.galrozo.protocol.GenderWish
import online.galrozo.protocol.SearchParams
import online.galrozo.protocol.SearchRun
import online.galrozo.protocol.Topic
import kotlin.time.Instant
import online.galrozo.messenger.model.MessageDelivery
import online.galrozo.protocol.ChatScope
import online.galrozo.protocol.ClientMsgId
import online.galrozo.protocol.DialogClosed
import online.galrozo.protocol.DialogView
import online.galrozo.protocol.EndedBy
import online.galrozo.protocol.ErrorCode
import online.galrozo.protocol.ErrorNotice
import online.galrozo.protocol.MessageId
import online.galrozo.protocol.MessageView
import online.galrozo.protocol.MessagesNew
import online.galrozo.protocol.MessagesReads
import online.galrozo.protocol.PartnerView
import online.galrozo.protocol.SaveProposed
import online.galrozo.protocol.SaveState
import online.galrozo.protocol.UserId
import org.junit.Assert.assertTrue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChatControllerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Both tests and every restart share the "app" preferences. The profile and the ads repository
     * sit on them, so a saved dialog id survives from one controller to the next.
     */
    private val settings = SharedPreferencesSettings(context.getSharedPreferences("app", 0))
    private val profile = ProfileRepository(settings)

    /** A fresh start of the app's logic on the same storage, as after a restart. */
    private fun startApp(scope: CoroutineScope): ChatController {
        // Every start builds a new BootstrapApi over the same AndroidSecureStore, so the restarted
        // app reads the same stored device data.
        val bootstrap = BootstrapApi(DeviceRepository(AndroidSecureStore(context)), ClientPlatform.ANDROID)
        return ChatController(scope, profile, AdsRepository(settings), bootstrap, SavedApi(bootstrap), CaptchaApi(bootstrap), ReferralApi(bootstrap))
            .also { it.start() }
    }

    /**
     * Checks the condition against the current state every 50 ms, for up to 15 s. On timeout,
     * check throws with the last state in the message.
     */
    private fun awaitState(controller: ChatController, condition: (ChatState) -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition(controller.state.value)) {
            check(System.currentTimeMillis() < end) { "state not reached: ${controller.state.value}" }
            Thread.sleep(50)
        }
    }

    @Test
    fun keptDialogIsRejoinedAfterARestartAndDroppedOnceItIsOver() {
        val server = startServer(testSettings)
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        val partner = PartnerClient().connect()
        try {
            val first = startApp(scope)
            awaitState(first) { it.connected }
            partner.send(SearchRun(SearchParams(Topic.COMMUNICATION, Gender.MALE, GenderWish.ANY, AgeRange.A22_25, emptyList())))
            first.startSearch()
            val dialog = partner.await<DialogOpened>().dialog.id
            awaitState(first) { it.screen == ChatScreen.InDialog }
            // The first controller is shut down without closing the dialog, so its id stays saved
            // in the profile.
            first.shutdown()

            val second = startApp(scope)
            // needsRejoin == false means the second controller has finished rejoining, not just
            // loaded the dialog from storage.
            awaitState(second) { it.screen == ChatScreen.InDialog && it.dialog?.needsRejoin == false }
            // The id the partner received and the id the restarted controller shows are compared
            // as raw strings.
            assertEquals(dialog.raw, second.state.value.dialog?.dialogId)
            second.shutdown()

            partner.send(DialogClose(DialogId(dialog.raw)))
            // No controller is running here, so there is no notice to wait for. The 300 ms pause
            // gives the server time to handle the close before the next start.
            Thread.sleep(300)
            val third = startApp(scope)
            // Connected with no dialog means the saved dialog was found to be over and dropped.
            awaitState(third) { it.connected && it.dialog == null }
            assertNull(profile.getActiveDialogId())
            assertEquals(ChatScreen.Configuring, third.state.value.screen)
            third.shutdown()
        } finally {
            partner.close()
            scope.cancel()
            server.stop()
        }
    }

    @Test
    fun noticesAndActionsMoveTheDialogState() {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        val bootstrap = BootstrapApi(DeviceRepository(AndroidSecureStore(context)), ClientPlatform.ANDROID)
        // This controller is never started, so it has no connection, and only the onNotice calls
        // below change its state.
        val c = ChatController(scope, profile, AdsRepository(settings), bootstrap, SavedApi(bootstrap), CaptchaApi(bootstrap), ReferralApi(bootstrap))
        val partner = PartnerView(UserId("p"), Gender.FEMALE, AgeRange.A18_21)
        // DialogOpened alone is enough to move to InDialog and save "d" as the active dialog.
        c.onNotice(DialogOpened(DialogView(DialogId("d"), Topic.COMMUNICATION, false, false, partner, SaveState.NONE, Instant.fromEpochSeconds(0))))
        assertEquals(ChatScreen.InDialog, c.state.value.screen)
        assertEquals("d", profile.getActiveDialogId())

        // Without a connection a message fails; retry sends it again under the same client id.
        c.onDraftChange("привет")
        // With no connection, the send fails at once and the message is marked Failed.
        c.sendMessage()
        val sent = c.state.value.dialog!!.messages.single()
        assertEquals(MessageDelivery.Failed, sent.status)
        // Retry switches the same message back to Sending. It stays the only message in the list.
        c.retryMessage(sent.clientMsgId!!)
        assertEquals(MessageDelivery.Sending, c.state.value.dialog!!.messages.single().status)

        // The server's echo makes it sent, the partner's read mark makes it read.
        val echo = MessageView(MessageId("m1"), DialogId("d"), UserId("me"), "привет", Instant.fromEpochSeconds(1), false, 1, ClientMsgId(sent.clientMsgId!!))
        // The echo carries the local message's ClientMsgId. That shared id is what links it to the
        // pending message and moves it to Sent.
        c.onNotice(MessagesNew(ChatScope.DIALOG, DialogId("d"), listOf(echo)))
        assertEquals(MessageDelivery.Sent, c.state.value.dialog!!.messages.single().status)
        // The partner "p" reports reading up to m1, which is the echoed message's id.
        c.onNotice(MessagesReads(ChatScope.DIALOG, DialogId("d"), UserId("p"), MessageId("m1"), Instant.fromEpochSeconds(2)))
        assertEquals(MessageDelivery.Read, c.state.value.dialog!!.messages.single().status)

        // A save proposed by the partner's user id shows as ProposedByPartner.
        c.onNotice(SaveProposed(DialogId("d"), UserId("p"), Instant.fromEpochSeconds(60)))
        assertEquals(SaveStatus.ProposedByPartner, c.state.value.dialog!!.saveStatus)
        // A partner-ended close keeps the dialog on screen with partnerLeft set, but clears the
        // saved id so that a restart won't rejoin.
        c.onNotice(DialogClosed(DialogId("d"), EndedBy.PARTNER, Instant.fromEpochSeconds(3)))
        assertTrue(c.state.value.dialog!!.partnerLeft)
        assertNull(profile.getActiveDialogId())

        // After changeParams and CAPTCHA_REQUIRED, startSearch does not move on and the screen
        // stays Configuring.
        c.changeParams()
        c.onNotice(ErrorNotice(ErrorCode.CAPTCHA_REQUIRED))
        assertTrue(c.state.value.captchaRequired)
        c.startSearch()
        assertEquals(ChatScreen.Configuring, c.state.value.screen)
        scope.cancel()
    }
}
