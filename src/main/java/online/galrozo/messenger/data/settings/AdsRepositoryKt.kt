package online.galrozo.messenger.data.settings

/**
 * Persisted key names. Renaming either one loses the stored counter and threshold.
 */
internal const val KEY_DIALOGS_SINCE = "ads_dialogs_since_interstitial"

internal const val KEY_NEXT_THRESHOLD = "ads_next_interstitial_at"
