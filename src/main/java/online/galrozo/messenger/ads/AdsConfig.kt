/*
 * Serializable ads settings; each field has a default, so keys missing from the JSON decode to
 * those defaults.
 */
package online.galrozo.messenger.ads

import kotlinx.serialization.Serializable

@Serializable
data class AdsConfig(
    val version: Int = 0,
    val banners: AdBanners = AdBanners(),
    val interstitial: AdInterstitialConfig = AdInterstitialConfig()
)
