/*
 * Harness for the app tests. It holds the server settings and startup, a rule pair that prepares
 * the host before MainActivity launches, and helpers on the compose rule. The helpers keep the
 * main clock off auto-advance and move time themselves through awaitUntil, turning auto-advance on
 * only around a tap or text input. The other helpers build on awaitUntil.
 */
package online.galrozo.messenger

import android.os.Looper
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.onFirst
import androidx.lifecycle.ViewModelProvider
import online.galrozo.messenger.feature.chat.ChatState
import online.galrozo.messenger.feature.chat.ChatViewModel
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.printToString
import java.time.Duration
import online.galrozo.stub.server.StubServer
import online.galrozo.stub.server.StubSettings
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf

/** Settings of the server stand-in for app tests: no waiting. */
val testSettings = StubSettings(searchDelayMs = 0, captchaThreshold = 0, presenceGraceMs = 0, pollWaitMs = 300,
    interstitialMinDialogs = 1, interstitialMaxDialogs = 1, banAfterComplaints = 2,
    rewardPulseMs = 100, rewardMinActiveMs = 10_000)

/** Starts the server stand-in for one test class, on the port the app's settings point at. */
fun startServer(settings: StubSettings = testSettings): StubServer = StubServer(settings).start()

/**
 * MainActivity as the Android host starts it: the manifest's providers first, then the activity;
 * Koin is stopped afterwards so the next test's app starts its own.
 */
fun mainActivityRule(): Pair<TestRule, AndroidComposeTestRule<*, MainActivity>> {
    // The compose rule launches the activity itself, so it has to run inside host, after the
    // providers start.
    val compose = createAndroidComposeRule<MainActivity>()
    val host = TestRule { base, _: Description ->
        object : Statement() {
            override fun evaluate() {
                startManifestProviders()
                try { base.evaluate() } finally { stopKoin() }
            }
        }
    }
    // The chain is what the test registers as its @Rule, and the compose rule is what the helpers
    // are called on.
    return RuleChain.outerRule(host).around(compose) to compose
}

/** Lets real time pass for the app (main looper and frames) until [condition] holds. */
fun AndroidComposeTestRule<*, *>.awaitUntil(timeoutMs: Long = 15_000, condition: () -> Boolean) {
    // Each round idles the main looper for 50 ms, advances frames by 50 ms and checks condition.
    // With the default 15_000 ms and the 20 ms sleep, that is at most about 210 rounds. The limit
    // is measured in wall-clock time.
    mainClock.autoAdvance = false
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        mainClock.advanceTimeBy(50)
        // An exception thrown by condition counts as false, so conditions may read nodes or state
        // that do not exist yet.
        if (runCatching(condition).getOrDefault(false)) return
        // The real sleep gives threads other than the main looper time to run.
        Thread.sleep(20)
    }
    throw AssertionError("Condition not met in $timeoutMs ms")
}

/** Waits until [text] is on screen. */
fun AndroidComposeTestRule<*, *>.awaitText(text: String, substring: Boolean = false) = try {
    awaitUntil { onAllNodesWithText(text, substring = substring, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
} catch (e: AssertionError) {
    // On timeout, rethrows with the lines of the unmerged tree that contain Text, and keeps the
    // original error as the cause.
    throw AssertionError("No \"$text\" on screen:\n" + onRoot(useUnmergedTree = true).printToString().lines().filter { "Text" in it }.joinToString("\n"), e)
}

/** Taps [node] as a finger would; the frame clock runs during the tap. */
fun AndroidComposeTestRule<*, *>.tap(node: SemanticsNodeInteraction) {
    mainClock.autoAdvance = true
    // Throws for nodes that are not inside a scrolling container, so its error is ignored.
    runCatching { node.performScrollTo() }
    // Nodes with an OnClick semantics action are clicked through that action. Other nodes get an
    // injected click gesture.
    if (SemanticsActions.OnClick in node.fetchSemanticsNode().config) node.performSemanticsAction(SemanticsActions.OnClick)
    else node.performClick()
    mainClock.autoAdvance = false
    // Runs one awaitUntil round, 50 ms of looper time and frames, which returns at once because
    // the condition is true.
    awaitUntil { true }
}

/** Types [text] into the screen's text field. */
fun AndroidComposeTestRule<*, *>.type(text: String) {
    mainClock.autoAdvance = true
    // onNode needs exactly one node with a set-text action on screen.
    onNode(hasSetTextAction()).performTextInput(text)
    mainClock.autoAdvance = false
    awaitUntil { true }
}

/** The app's chat state, as the activity's ChatViewModel holds it. */
fun AndroidComposeTestRule<*, MainActivity>.chatState(): ChatState =
    ViewModelProvider(activity)[ChatViewModel::class.java].controller.state.value

/** Waits for [text] and taps it. */
fun AndroidComposeTestRule<*, *>.click(text: String) {
    awaitText(text)
    // awaitText searches the unmerged tree, while this onAllNodesWithText uses the default merged
    // tree.
    tap(onAllNodesWithText(text).onFirst())
}
