package online.galrozo.messenger.data.settings

import com.russhwolf.settings.Settings
import online.galrozo.messenger.model.Gender
import online.galrozo.messenger.model.SearchFilters
import online.galrozo.messenger.model.Topic
import online.galrozo.messenger.model.isAdultOnly
import online.galrozo.messenger.model.normalizedForTopic

internal const val KEY_TOPIC = "search_topic"

internal const val KEY_GENDER = "profile_gender"

internal const val KEY_WISH_GENDER = "search_wish_gender"

internal const val KEY_AGE_RANGE = "profile_age_range"

internal const val KEY_WISH_AGES = "search_wish_ages"

/**
 * A wish-age entry containing a newline would be split into several on reload.
 */
internal const val WISH_AGES_SEP = "\n"

internal const val KEY_ACTIVE_DIALOG = "active_dialog_id"

/** Synchronous access to the persisted "My profile" preferences (search prefs + active dialog). */
class ProfileRepository(private val settings: Settings) {

    /** Synchronously reads the persisted search prefs. */
    fun loadFilters(): SearchFilters {
        // A missing or unrecognised stored name becomes null and falls back to Topic.Chat below.
        val savedTopic = settings.getStringOrNull(KEY_TOPIC)
            ?.toTopic()
            // An adult-only topic is never restored.
            ?.takeIf { !it.isAdultOnly }
        // An unknown or absent gender name falls back to Gender.Any.
        val savedGender = settings.getStringOrNull(KEY_GENDER)
            ?.toGender()
            ?: Gender.Any
        val savedWishGender = settings.getStringOrNull(KEY_WISH_GENDER)
            ?.toGender()
            ?: Gender.Any
        // If no age is stored, including after saving a null myAge, this default applies.
        val savedAge = settings.getStringOrNull(KEY_AGE_RANGE) ?: "22–25"
        // Empty pieces are dropped, so an empty stored string yields an empty set rather than a
        // set holding "".
        val savedWishAges = settings.getStringOrNull(KEY_WISH_AGES)
            ?.split(WISH_AGES_SEP)
            ?.filter { it.isNotEmpty() }
            ?.toSet()
            ?: emptySet()
        // The loaded values pass through normalizedForTopic before being returned.
        return SearchFilters(
            myGender = savedGender,
            myAge = savedAge,
            wishGender = savedWishGender,
            wishAges = savedWishAges,
            topic = savedTopic ?: Topic.Chat,
        ).normalizedForTopic()
    }

    fun saveFilters(filters: SearchFilters) {
        settings.putString(KEY_TOPIC, filters.topic.name)
        settings.putString(KEY_GENDER, filters.myGender.name)
        settings.putString(KEY_WISH_GENDER, filters.wishGender.name)
        // A null age removes the key, so the next load returns the "22–25" default, not null.
        if (filters.myAge == null) settings.remove(KEY_AGE_RANGE)
        else settings.putString(KEY_AGE_RANGE, filters.myAge)
        settings.putString(KEY_WISH_AGES, filters.wishAges.joinToString(WISH_AGES_SEP))
    }

    /** The dialog currently being talked in, or null. Survives app restarts. */
    fun getActiveDialogId(): String? = settings.getStringOrNull(KEY_ACTIVE_DIALOG)

    fun setActiveDialogId(dialogId: String?) {
        // Removing the key on null makes getActiveDialogId return null again.
        if (dialogId == null) settings.remove(KEY_ACTIVE_DIALOG)
        else settings.putString(KEY_ACTIVE_DIALOG, dialogId)
    }

    /** Matches a stored name to a [Gender], or null if none has it. */
    private fun String.toGender(): Gender? = Gender.entries.firstOrNull { it.name == this }

    /** Matches a stored name to a [Topic], or null if none has it. */
    private fun String.toTopic(): Topic? = Topic.entries.firstOrNull { it.name == this }
}
