/*
 * Robolectric UI tests that launch GalleryActivity and drive its catalogue list through Compose
 * test helpers. The rule chain runs startManifestProviders before the compose rule starts the
 * activity. select waits for a name to appear and then taps the first clickable node with that
 * text inside a list. The first test checks that chosen entries show their bodies, and the second
 * reads every entry name and selects each one.
 */
package online.galrozo.messenger.gallery

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import online.galrozo.messenger.awaitText
import online.galrozo.messenger.awaitUntil
import online.galrozo.messenger.startManifestProviders
import online.galrozo.messenger.tap
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// Tall enough for the whole list of entries.
@Config(qualifiers = "w1280dp-h2800dp")
class GalleryActivityTest {
    private val compose = createAndroidComposeRule<GalleryActivity>()
    @get:Rule val chain: TestRule = RuleChain.outerRule(TestRule { base, _ ->
        object : org.junit.runners.model.Statement() {
            override fun evaluate() { startManifestProviders(); base.evaluate() }
        }
    }).around(compose)

    private fun select(name: String) {
        // Matches only clickable nodes with this text that sit inside a container supporting
        // scroll-to-index; if several match, onFirst takes the first.
        val entry = hasText(name) and hasClickAction() and hasAnyAncestor(hasScrollToIndexAction())
        compose.awaitText(name)
        compose.tap(compose.onAllNodes(entry).onFirst())
    }

    @Test
    fun selectedEntriesShowTheirBodies() {
        compose.awaitText("Мэтч · Каталог")
        select("Button")
        compose.awaitText("Изменить параметры")
        select("Баланс")
        compose.awaitText("энергии на балансе")
    }

    @Test
    fun everyEntryRenders() {
        compose.awaitText("Мэтч · Каталог")
        val entry = hasClickAction() and hasAnyAncestor(hasScrollToIndexAction())
        // Takes the first Text value of each list entry and drops entries without text; each name
        // is then passed to select in turn.
        val names = compose.onAllNodes(entry).fetchSemanticsNodes()
            .mapNotNull { it.config.getOrElseNullable(androidx.compose.ui.semantics.SemanticsProperties.Text) { null }?.firstOrNull()?.text }
        org.junit.Assert.assertTrue(names.size > 40)
        names.forEach { select(it) }
    }
}
