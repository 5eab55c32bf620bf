/*
 * Holds the ad unit ID string used for rewarded ads.
 */
package online.galrozo.messenger.ads

object YandexMobileAdUnits {
    const val REWARDED: String = "YOUR_REWARDED_AD_UNIT_ID"
}
