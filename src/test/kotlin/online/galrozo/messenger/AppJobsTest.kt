/*
 * End-to-end Robolectric tests that launch MainActivity on a fixed 411×891 dp screen. They drive
 * it through the harness helpers against one StubServer shared by the whole class. When a test
 * needs the other side of a chat, PartnerClient instances connect to the same server, send
 * protocol actions and await the app's events; all of them are closed after each test. Most chat
 * tests reach a dialog through chatWithPartner, then check results on screen by text and in
 * ChatState or the stored repositories.
 */
package online.galrozo.messenger

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.russhwolf.settings.Settings
import com.yandex.mobile.ads.banner.BannerAdView
import online.galrozo.messenger.data.settings.AdsRepository
import online.galrozo.messenger.data.settings.ProfileRepository
import online.galrozo.messenger.data.settings.ThemeRepository
import online.galrozo.messenger.feature.chat.ChatState
import online.galrozo.messenger.feature.chat.ChatViewModel
import online.galrozo.messenger.model.Gender
import online.galrozo.messenger.model.MessageDelivery
import online.galrozo.protocol.AgeRange
import online.galrozo.protocol.ChatScope
import online.galrozo.protocol.ClientMsgId
import online.galrozo.protocol.ComplaintReason
import online.galrozo.protocol.ComplaintSend
import online.galrozo.protocol.DialogClose
import online.galrozo.protocol.DialogClosed
import online.galrozo.protocol.DialogOpened
import online.galrozo.protocol.DialogSetTyping
import online.galrozo.protocol.GenderWish
import online.galrozo.protocol.MessageSend
import online.galrozo.protocol.MessagesNew
import online.galrozo.protocol.MessagesReads
import online.galrozo.protocol.SaveAccept
import online.galrozo.protocol.SavePropose
import online.galrozo.protocol.SaveProposed
import online.galrozo.protocol.SaveResult
import online.galrozo.protocol.SearchParams
import online.galrozo.protocol.SearchRun
import online.galrozo.protocol.Topic
import online.galrozo.protocol.UserId
import online.galrozo.stub.server.StubServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AppJobsTest {
    /**
     * Built for each test instance, because JUnit creates a new instance for every test.
     */
    private val rules = mainActivityRule()
    @get:Rule val chain: TestRule = rules.first
    private val compose = rules.second
    private val partners = mutableListOf<PartnerClient>()

    companion object {
        private lateinit var server: StubServer
        // One server for the class, started before the first test and stopped after the last.
        @BeforeClass @JvmStatic fun up() { server = startServer() }
        @AfterClass @JvmStatic fun down() = server.stop()
    }

    @After fun closePartners() = partners.forEach { it.close() }

    private fun state(): ChatState = compose.chatState()

    /**
     * Connects before it returns and records the client, so closePartners reaches it.
     */
    private fun partner(): PartnerClient = PartnerClient().connect().also { partners += it }

    private fun click(text: String) = compose.click(text)

    private fun awaitState(condition: (ChatState) -> Boolean) = compose.awaitUntil { condition(state()) }

    /** Accepts the rules, searches and is matched with a new partner, who is returned. */
    private fun chatWithPartner(): PartnerClient {
        // Waits until the app holds a userId before the partner starts searching.
        compose.awaitText("Начать чат")
        awaitState { it.userId != null }
        val p = partner()
        // The partner searches first as a male aged 22–25 on the communication topic. These values
        // later appear as М, 22–25 in the saved list.
        p.send(SearchRun(SearchParams(Topic.COMMUNICATION, online.galrozo.protocol.Gender.MALE, GenderWish.ANY, AgeRange.A22_25, emptyList())))
        click("Начать чат")
        // Checking the screen after the tap lets the helper work whether or not the rules still
        // have to be accepted.
        if (state().screen == online.galrozo.messenger.feature.chat.ChatScreen.Configuring) click("Принять")
        p.await<DialogOpened>()
        compose.awaitText("Собеседник")
        return p
    }

    private fun send(text: String) {
        // Types into the single text field, then taps the send button found by its content
        // description.
        compose.type(text)
        compose.tap(compose.onNodeWithContentDescription("Отправить"))
    }

    /** Also the README's way to see the app: it saves what the screen shows to target/app-start.png. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun startShowsSearchParametersWithBalanceAndOnlineCount() {
        // Waits for the start button, the online counter label and the balance of 30. It then
        // draws the decor view into an ARGB_8888 bitmap on the UI thread and writes the bitmap as
        // PNG.
        compose.awaitText("Начать чат")
        compose.awaitText("человек в чате")
        compose.awaitText("30")
        assertTrue(state().connected)
        val view = compose.activity.window.decorView
        val shot = android.graphics.Bitmap.createBitmap(view.width, view.height, android.graphics.Bitmap.Config.ARGB_8888)
        compose.activity.runOnUiThread { view.draw(android.graphics.Canvas(shot)) }
        java.io.File("target/app-start.png").outputStream().use { shot.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun filtersAreKeptForTheNextStart() {
        compose.awaitText("Начать чат")
        // Taps the first Женский match, which sets the user's own gender, as the check on myGender
        // confirms.
        click("Женский")
        // The second chip of each age is the wished one.
        compose.tap(compose.onAllNodesWithText("26–35")[1])
        compose.tap(compose.onAllNodesWithText("36+")[1])
        awaitState { it.filters.myGender == Gender.Female }
        // A new ProfileRepository over Settings() reads what the app stored, so this checks
        // persistence rather than screen state.
        val kept = ProfileRepository(Settings()).loadFilters()
        assertEquals(Gender.Female, kept.myGender)
        assertEquals(setOf("26–35", "36+"), kept.wishAges)
    }

    @Test
    fun rulesAcceptedThenSearchRunsAndStops() {
        compose.awaitText("Начать чат")
        awaitState { it.connected }
        click("Начать чат")
        compose.awaitText("Правила темы")
        click("Принять")
        compose.awaitText("Остановить поиск")
        click("Остановить поиск")
        compose.awaitText("Начать чат")
    }

    @Test
    fun matchedUsersChatWithTypingReadsAndPresence() {
        val p = chatWithPartner()
        send("привет")
        // The partner receives the app's message as a MessagesNew that holds exactly one message.
        assertEquals("привет", p.await<MessagesNew>().messages.single().text)
        val dialogId = online.galrozo.protocol.DialogId(state().dialog!!.dialogId)
        p.send(DialogSetTyping(dialogId, true))
        awaitState { it.dialog?.typing == true }
        // A partner message with client id p1 must appear on screen and in state as incoming.
        p.send(MessageSend(dialogId, ChatScope.DIALOG, "и тебе привет", ClientMsgId("p1")))
        compose.awaitText("и тебе привет")
        awaitState { s -> s.dialog?.messages?.any { it.text == "и тебе привет" && !it.outgoing } == true }
        // The partner then receives MessagesReads, and the app's first message, the outgoing
        // привет, must have status Sent.
        p.await<MessagesReads>()
        awaitState { s -> s.dialog?.messages?.first()?.status == MessageDelivery.Sent }
        // Closing the partner's connection must bring up the away text, matched as a substring.
        p.close()
        compose.awaitText("отошёл…", substring = true)
    }

    @Test
    fun minimizedDialogComesBackFromTheActiveDialogCard() {
        chatWithPartner()
        // A back press on the UI thread leaves the dialog, and the start screen then shows the
        // card for returning to it.
        compose.activity.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        compose.awaitText("нажми, чтобы вернуться", substring = true)
        click("Собеседник")
        compose.awaitText("Введите сообщение…")
        assertTrue(ProfileRepository(Settings()).getActiveDialogId() != null)
    }

    @Test
    fun endedDialogReturnsToSearchParameters() {
        val p = chatWithPartner()
        // The end button opens a choice. Завершить диалог closes the dialog, and the partner sees
        // this as DialogClosed.
        compose.tap(compose.onNodeWithContentDescription("Завершить"))
        click("Завершить диалог")
        p.await<DialogClosed>()
        compose.awaitText("Начать чат")
    }

    @Test
    fun partnerLeavesAndANewChatStarts() {
        val p = chatWithPartner()
        val dialog = state().dialog!!.dialogId
        // When the partner closes the dialog, the app offers a new chat.
        p.send(DialogClose(online.galrozo.protocol.DialogId(dialog)))
        compose.awaitText("Начать новый чат")
        // The test flags ask for an interstitial after every dialog: the counter was reached and
        // rolled again.
        assertEquals(1, AdsRepository(Settings()).nextThreshold)
        assertEquals(0, AdsRepository(Settings()).dialogsSinceAd)
        // A second partner is already searching before the tap, so the new chat can match it.
        val next = partner()
        next.send(SearchRun(SearchParams(Topic.COMMUNICATION, online.galrozo.protocol.Gender.FEMALE, GenderWish.ANY, AgeRange.A22_25, emptyList())))
        click("Начать новый чат")
        next.await<DialogOpened>()
    }

    @Test
    fun partnerIsReportedOnce() {
        val p = chatWithPartner()
        // The complaint goes through a reason and Отправить, and the partner then receives a
        // WarningInfo.
        compose.tap(compose.onNodeWithContentDescription("Пожаловаться"))
        click("Оскорбления")
        click("Отправить")
        awaitState { it.dialog?.reported == true }
        p.await<online.galrozo.protocol.WarningInfo>()
        awaitState { it.dialog?.reported == true }
        compose.tap(compose.onNodeWithContentDescription("Пожаловаться"))
        compose.awaitText("Жалоба уже отправлена")
    }

    @Test
    fun savedDialogIsListedOpenedWrittenAndDeleted() {
        val p = chatWithPartner()
        compose.tap(compose.onNodeWithContentDescription("Завершить"))
        // The save is proposed from the end menu. After the partner accepts, the app's tokens must
        // reach 5.
        click("Сохранить переписку")
        val proposal = p.await<SaveProposed>()
        p.send(SaveAccept(proposal.dialogId))
        awaitState { it.tokens == 5 }
        compose.awaitText("Переписка сохранена")
        compose.activity.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        // The first clickable node opens the menu that holds Сохранённые переписки.
        compose.tap(compose.onAllNodes(hasClickAction()).onFirst())
        click("Сохранённые переписки")
        // The thread is listed under the partner's gender and age from chatWithPartner.
        compose.awaitText("М, 22–25")
        click("М, 22–25")
        compose.awaitText("Введите сообщение…")
        send("из сохранённых")
        // A message written in a saved thread reaches the partner with THREAD scope, not DIALOG.
        assertEquals(ChatScope.THREAD, p.await<MessagesNew>().scope)
        compose.tap(compose.onNodeWithContentDescription("Меню переписки"))
        click("Удалить переписку")
        awaitState { it.savedThreads.isEmpty() }
    }

    @Test
    fun partnerProposalToSaveIsAccepted() {
        val p = chatWithPartner()
        // Here the partner proposes. The app shows the question, Сохранить accepts it, and the
        // partner's SaveResult must be SAVED.
        p.send(SavePropose(online.galrozo.protocol.DialogId(state().dialog!!.dialogId)))
        compose.awaitText("Сохранить переписку?")
        click("Сохранить")
        assertEquals(online.galrozo.protocol.SaveOutcome.SAVED, p.await<SaveResult>().outcome)
    }

    @Test
    fun balanceCopiesCodeAndRedeemsAFriendsCode() {
        compose.awaitText("30")
        // The code the app redeems is this friend's share key from its boot data.
        val friend = partner()
        click("30")
        compose.awaitText("Приглашай друзей")
        click("Копировать")
        compose.awaitText("Код скопирован")
        val clipboard = ApplicationProvider.getApplicationContext<Context>().getSystemService(ClipboardManager::class.java)
        // Копировать must put the app's own shareKey on the system clipboard.
        assertEquals(state().shareKey, clipboard!!.primaryClip?.getItemAt(0)?.text)
        compose.type(friend.boot.shareKey!!)
        click("Применить")
        // Redeeming adds 10, so the balance goes from 30 to 40 in state and on screen.
        compose.awaitText("Код принят: +10")
        awaitState { it.tokens == 40 }
        compose.awaitText("40")
    }

    @Test
    fun rewardedAdEarnsTokens() {
        compose.awaitText("30")
        click("30")
        // The button text names the reward of 5, and the balance must go from 30 to 35.
        click("Смотреть рекламу · +5 энергии")
        compose.awaitText("Реклама за вознаграждение")
        compose.tap(compose.onAllNodesWithText("Смотреть рекламу").onFirst())
        // The default 15 s wait is longer than the 10_000 ms rewardMinActiveMs in testSettings.
        awaitState { it.tokens == 35 }
    }

    @Test
    fun warningIsAcknowledged() {
        val p = chatWithPartner()
        // The partner files an INSULT complaint against the app's user, which must bring up a
        // warning.
        p.send(ComplaintSend(UserId(state().userId!!), online.galrozo.protocol.DialogId(state().dialog!!.dialogId), ComplaintReason.INSULT))
        compose.awaitText("Предупреждение")
        // The acknowledge button gets up to 30 s to appear, instead of the default 15 s.
        compose.awaitUntil(30_000) { compose.onAllNodesWithText("Понятно").fetchSemanticsNodes().isNotEmpty() }
        click("Понятно")
        awaitState { it.warnings.isEmpty() }
    }

    @Test
    fun themeSwitchIsKept() {
        compose.awaitText("Начать чат")
        // Reads the stored theme first, because both the expected label and the expected stored
        // value depend on it.
        val dark = ThemeRepository(Settings()).darkTheme.value
        // The last clickable node inside a scrollable container is tapped as the theme toggle.
        compose.tap(compose.onAllNodes(hasClickAction() and hasAnyAncestor(hasScrollAction())).onLast())
        compose.awaitText(if (dark) "Светлая" else "Тёмная")
        assertEquals(!dark, ThemeRepository(Settings()).darkTheme.value)
    }

    @Test
    fun drawerSupportOpensHelpAndCopiesId() {
        compose.awaitText("Начать чат")
        awaitState { it.userId != null }
        // Opens the menu through the first clickable node, as the saved-thread test does, then
        // taps the id row to copy the userId.
        compose.tap(compose.onAllNodes(hasClickAction()).onFirst())
        compose.tap(compose.onNodeWithText("id", substring = true))
        val clipboard = ApplicationProvider.getApplicationContext<Context>().getSystemService(ClipboardManager::class.java)
        assertEquals(state().userId, clipboard!!.primaryClip?.getItemAt(0)?.text)
        click("Поддержка")
        compose.awaitUntil { state().userId != null }
        click("Помощь и контакты")
        // Robolectric records started activities, and Помощь и контакты must have started an
        // ACTION_VIEW intent.
        val opened = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
    }

    @Test
    fun bannerStandsInTheSearchSlot() {
        compose.awaitText("Начать чат")
        awaitState { it.connected }
        // The search starts after the rules are accepted, and the search screen must then contain
        // a BannerAdView.
        click("Начать чат")
        click("Принять")
        compose.awaitText("Остановить поиск")
        compose.awaitUntil { banners(compose.activity.window.decorView).isNotEmpty() }
        assertTrue(banners(compose.activity.window.decorView).first().text.contains("demo-banner-search-top"))
    }

    /**
     * Collects banners depth-first through the view tree. A BannerAdView is returned as it is,
     * without searching its children.
     */
    private fun banners(view: android.view.View): List<BannerAdView> = when (view) {
        is BannerAdView -> listOf(view)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { banners(view.getChildAt(it)) }
        else -> emptyList()
    }
}
