package online.galrozo.protocol

import kotlinx.serialization.Serializable

/**
 * Reward signals observed in the browser.
 * All fields are non-nullable; only [sdkRewarded] may be omitted.
 */
@Serializable
data class RewardBrowserSignals(
    val visible: Boolean,
    val focused: Boolean,
    val containerPresent: Boolean,
    val containerVisibleRatio: Float,
    val playerPresent: Boolean,
    val noFill: Boolean,
    val earlyClosed: Boolean,
    /** Defaults to false when not sent. */
    val sdkRewarded: Boolean = false,
)
