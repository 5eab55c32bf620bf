/*
 * Tests the captcha against a server started with captchaThreshold = 1. The first test works
 * through the UI. A search leads to the captcha screen, and tapping its checkbox adds a WebView.
 * The test then does what the page's script would do: it calls onGetToken on the "NativeClient"
 * bridge by reflection. After that the app clears captchaRequired, and a repeated search runs. The
 * second test calls CaptchaApi.verify directly and checks that a call cancelled at once never
 * counts as an answer.
 */
package online.galrozo.messenger

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onFirst
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import online.galrozo.messenger.data.network.CaptchaApi
import online.galrozo.messenger.feature.chat.ChatScreen
import online.galrozo.stub.server.StubServer
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 12: a new user's search needs the captcha, passed through the page's JS bridge. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class CaptchaJobTest {
    private val rules = mainActivityRule()
    @get:Rule val chain: TestRule = rules.first
    private val compose = rules.second

    companion object {
        private lateinit var server: StubServer
        /**
         * With the threshold at 1, the search started through the UI is sent to the captcha
         * screen.
         */
        @BeforeClass @JvmStatic fun up() { server = startServer(testSettings.copy(captchaThreshold = 1)) }
        @AfterClass @JvmStatic fun down() = server.stop()
    }

    private fun state() = compose.chatState()

    private fun click(text: String) = compose.click(text)

    /**
     * Walks the view tree depth-first and collects every WebView. Until one is attached, it
     * returns an empty list, so the wait below keeps polling.
     */
    private fun webViews(view: View): List<WebView> = when (view) {
        is WebView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun captchaSolvedThroughTheBridgeLetsTheSearchRun() {
        compose.awaitUntil { state().connected }
        click("Начать чат")
        click("Принять")
        compose.awaitText("Я не робот")
        // The checkbox beside the words is the screen's only control.
        compose.tap(compose.onAllNodes(hasClickAction()).onLast())
        // The WebView is a plain Android view, so it is found through the window's view tree, not
        // through Compose semantics.
        compose.awaitUntil { webViews(compose.activity.window.decorView).isNotEmpty() }
        // Robolectric's shadow returns the object the app registered under "NativeClient". That is
        // the object the page's script would call.
        val bridge = shadowOf(webViews(compose.activity.window.decorView).first()).getJavascriptInterface("NativeClient")
        // Reflection calls the bridge method by name and signature, without needing the bridge's
        // type.
        bridge.javaClass.getMethod("onGetToken", String::class.java).invoke(bridge, "solved-token")
        compose.awaitUntil { !state().captchaRequired }
        // Passing the captcha does not restart the search, so the button is pressed again. The
        // Searching screen and the stop-search button ("Остановить поиск") show that the search is
        // running.
        click("Начать чат")
        compose.awaitUntil { state().screen == ChatScreen.Searching }
        compose.awaitText("Остановить поиск")
    }

    @Test
    fun aCancelledVerifyIsNotTakenForAnAnswer() {
        compose.awaitUntil { state().connected }
        // CaptchaApi is taken from the global Koin context, which the activity rule's app has
        // started.
        val api = GlobalContext.get().get<CaptchaApi>()
        var answered = false
        runBlocking {
            // UNDISPATCHED runs verify on this thread until its first suspension. The cancel below
            // therefore reaches a call that has already started, not one still waiting to start.
            val verify = launch(start = CoroutineStart.UNDISPATCHED) { api.verify("solved-token"); answered = true }
            verify.cancel()
            // join waits until the cancelled coroutine has finished, so answered is read only
            // after verify can no longer set it.
            verify.join()
        }
        assertFalse(answered)
    }
}
