/*
 * Checks that the profile and device repositories keep their values in storage, not in memory.
 * Each read goes through a new repository over the same Robolectric preferences or
 * AndroidSecureStore, so a value that comes back must have been written.
 */
package online.galrozo.messenger.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.russhwolf.settings.SharedPreferencesSettings
import online.galrozo.messenger.data.device.AndroidSecureStore
import online.galrozo.messenger.data.device.DeviceRepository
import online.galrozo.messenger.data.settings.ProfileRepository
import online.galrozo.messenger.model.Gender
import online.galrozo.messenger.model.SearchFilters
import online.galrozo.messenger.model.Topic
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RepositoriesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * A new ProfileRepository on every call, always over the preferences named "p".
     */
    private fun profile() = ProfileRepository(SharedPreferencesSettings(context.getSharedPreferences("p", 0)))

    @Test
    fun profileKeepsFiltersAndActiveDialog() {
        val filters = SearchFilters(myGender = Gender.Female, wishGender = Gender.Male, myAge = "18–21", wishAges = setOf("22–25", "26–30"))
        profile().saveFilters(filters)
        profile().setActiveDialogId("d7")
        assertEquals(filters, profile().loadFilters())
        assertEquals("d7", profile().getActiveDialogId())
        // Setting null clears the stored id, and reading it back gives null.
        profile().setActiveDialogId(null)
        assertNull(profile().getActiveDialogId())
    }

    @Test
    fun adultTopicIsNotRestored() {
        profile().saveFilters(SearchFilters(topic = Topic.Flirt))
        // Flirt is saved, but loadFilters returns Chat, so an adult topic is not restored.
        assertEquals(Topic.Chat, profile().loadFilters().topic)
    }

    @Test
    fun deviceKeepsFingerprintAndRestoreToken() {
        // The pair is the fingerprint and whether this call created it. On empty storage the first
        // call creates it, hence true.
        val (first, created) = DeviceRepository(AndroidSecureStore(context)).fingerprint()
        DeviceRepository(AndroidSecureStore(context)).setRestoreToken("r1")
        val again = DeviceRepository(AndroidSecureStore(context))
        // A third repository returns the same fingerprint with created false, so it was read back,
        // not made again.
        assertEquals(first to false, again.fingerprint())
        assertEquals(true, created)
        assertEquals("r1", again.restoreToken())
        assertFalse(first.isEmpty())
    }
}
