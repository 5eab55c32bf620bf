/*
 * Robolectric unit tests for three app rules: how normalizedForTopic rewrites search filters, how
 * ToastHostState trims and expires toasts, and that AdsConfigStore loads a filled config. Each
 * test builds its object directly. The toast test drives time through its own TestScope, and the
 * ads test starts manifest providers before loading.
 */
package online.galrozo.messenger.screens

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runCurrent
import online.galrozo.messenger.ads.AdsConfigStore
import online.galrozo.messenger.model.AgeRanges
import online.galrozo.messenger.model.Gender
import online.galrozo.messenger.model.SearchFilters
import online.galrozo.messenger.model.Topic
import online.galrozo.messenger.model.normalizedForTopic
import online.galrozo.messenger.screens.overlays.ToastHostState
import online.galrozo.messenger.startManifestProviders
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ScreenRulesTest {
    @Test
    fun adultTopicDropsMinorsAndWishesTheOppositeGender() {
        val under = AgeRanges.Under18
        // Flirt, wishing Any, with an Under18 age and Under18 among the wished ages: the expected
        // result wishes Female, moves myAge to 18–21, and keeps only 22–25 in the wished ages.
        val adult = SearchFilters(Topic.Flirt, Gender.Male, Gender.Any, under, setOf(under, "22–25")).normalizedForTopic()
        assertEquals(SearchFilters(Topic.Flirt, Gender.Male, Gender.Female, "18–21", setOf("22–25")), adult)
        val anyGender = SearchFilters(Topic.Role, Gender.Any, Gender.Male)
        assertEquals(Gender.Male, anyGender.normalizedForTopic().wishGender)
        // The Chat topic leaves the filters unchanged, even with an Under18 age.
        val chat = SearchFilters(Topic.Chat, myAge = under)
        assertEquals(chat, chat.normalizedForTopic())
    }

    @Test
    fun toastsKeepTheNewestThreeAndHideAfterThreeSeconds() {
        val scope = TestScope()
        val host = ToastHostState(scope)
        listOf("a", "b", "c", "d").forEach { host.show(it) }
        assertEquals(listOf("b", "c", "d"), host.toasts.map { it.text })
        // At 3_001 ms, one millisecond is past the three-second hide time; runCurrent then runs
        // whatever is due at the new time.
        scope.advanceTimeBy(3_001)
        scope.runCurrent()
        assertTrue(host.toasts.isEmpty())
    }

    @Test
    fun adsConfigComesFromAdsJson() {
        startManifestProviders()
        runBlocking { AdsConfigStore.load() }
        val config = AdsConfigStore.current
        assertTrue(config.banners.searchTop.android.isNotBlank() && config.banners.dialogTop.heightDp > 0)
        assertTrue(config.interstitial.enabled && config.interstitial.android.isNotBlank())
    }
}
