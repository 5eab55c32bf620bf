package online.galrozo.messenger.data.settings

import com.russhwolf.settings.Settings
import kotlin.random.Random

/**
 * Persisted key names. Renaming either one loses the stored counter and threshold.
 */
internal const val KEY_DIALOGS_SINCE = "ads_dialogs_since_interstitial"

internal const val KEY_NEXT_THRESHOLD = "ads_next_interstitial_at"

/**
 * Dialog-frequency caps for interstitials, persisted in [Settings] so they survive app
 * restarts.
 */
class AdsRepository(private val settings: Settings) {

    /** Dialogs completed since the last interstitial. */
    var dialogsSinceAd: Int
        get() = settings.getInt(KEY_DIALOGS_SINCE, 0)
        set(value) = settings.putInt(KEY_DIALOGS_SINCE, value)

    /** The randomized dialog count at which the next interstitial becomes due. */
    var nextThreshold: Int
        get() = settings.getInt(KEY_NEXT_THRESHOLD, 0)
        set(value) = settings.putInt(KEY_NEXT_THRESHOLD, value)

    /** Rolls a fresh threshold — once the user has dialogued randomly `min`–`max` times
     *  since the last interstitial, the next one fires. */
    fun rollThreshold(min: Int, max: Int): Int {
        // Floors the threshold at 1, so zero or a negative value is never returned.
        val lo = min.coerceAtLeast(1)
        // A max below min collapses to min: rollThreshold(4, 2) returns 4.
        val hi = max.coerceAtLeast(lo)
        // nextInt excludes its upper bound, hence hi + 1. rollThreshold(3, 5) yields 3, 4 or 5.
        return if (lo == hi) lo else Random.nextInt(lo, hi + 1)
    }
}
