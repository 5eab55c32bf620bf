/*
 * Checks that a user reported by their dialog partner is shown the temporary-ban screen. The app
 * runs in the real activity under Robolectric, and the server is started with banAfterComplaints =
 * 1, so one complaint is enough. The server is started in up before the class's tests and stopped
 * in down after them. The test runs in a fixed order: wait for the connection, have the partner
 * search, search and accept in the app, wait until both sides are in the dialog, then send the
 * complaint.
 */
package online.galrozo.messenger

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import online.galrozo.messenger.feature.chat.ChatScreen
import online.galrozo.messenger.model.BlockState
import online.galrozo.protocol.AgeRange
import online.galrozo.protocol.ComplaintReason
import online.galrozo.protocol.ComplaintSend
import online.galrozo.protocol.DialogId
import online.galrozo.protocol.DialogOpened
import online.galrozo.protocol.Gender
import online.galrozo.protocol.GenderWish
import online.galrozo.protocol.SearchParams
import online.galrozo.protocol.SearchRun
import online.galrozo.protocol.Topic
import online.galrozo.protocol.UserId
import online.galrozo.stub.server.StubServer
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 13: a user the stand-in bans (here at the first complaint) sees the ban screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class BanJobTest {
    private val rules = mainActivityRule()
    @get:Rule val chain: TestRule = rules.first
    private val compose = rules.second

    companion object {
        private lateinit var server: StubServer
        /**
         * copy changes only the complaint limit and keeps the other shared test settings.
         */
        @BeforeClass @JvmStatic fun up() { server = startServer(testSettings.copy(banAfterComplaints = 1)) }
        @AfterClass @JvmStatic fun down() = server.stop()
    }

    private fun state() = compose.chatState()

    private fun click(text: String) = compose.click(text)

    @Test
    fun bannedUserSeesTheBlockScreen() {
        compose.awaitUntil { state().connected }
        val partner = PartnerClient().connect()
        // The partner's search is sent before the app's, so the partner is already searching when
        // the app starts its own search.
        partner.send(SearchRun(SearchParams(Topic.COMMUNICATION, Gender.MALE, GenderWish.ANY, AgeRange.A22_25, emptyList())))
        click("Начать чат")
        click("Принять")
        // Waiting for the partner's DialogOpened confirms that the server paired the two users
        // before the app's screen is checked.
        partner.await<DialogOpened>()
        compose.awaitUntil { state().screen == ChatScreen.InDialog }
        // The complaint names the app's own user and dialog, read from the app's state. Both must
        // be set by now, or the !! throws.
        partner.send(ComplaintSend(UserId(state().userId!!), DialogId(state().dialog!!.dialogId), ComplaintReason.FLOOD))
        // The state is checked first and the rendered title second, so a failure shows whether the
        // state or the UI fell behind.
        compose.awaitUntil { state().block?.state == BlockState.TempBan }
        compose.awaitText(BlockState.TempBan.title)
        partner.close()
    }
}
