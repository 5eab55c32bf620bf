package online.galrozo.messenger.data.settings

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
