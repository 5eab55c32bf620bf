package online.galrozo.messenger.ads

import kotlinx.serialization.Serializable

/** One banner slot: its Android ad unit id (blank: no banner) and its height. */
@Serializable
data class AdBannerConfig(
    val android: String = "",
    val heightDp: Int = 50,
)
