/*
 * Shows a Yandex interstitial ad on Android while `active` is true and reports its end through
 * `onClosed`. The flow runs SDK initialization, then a loader request with the `config.android`
 * unit ID, and on a successful load attaches an event listener and shows the ad. A dismissal, a
 * failure to load or show, or a missing activity or unit ID each end in `finish()`. The `disposed`
 * flag and `onDispose` stop callbacks that arrive after the effect is left.
 */
package online.galrozo.messenger.ads

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.common.YandexAds
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader

@Composable
fun PlatformInterstitialAd(active: Boolean, config: AdInterstitialConfig, onClosed: () -> Unit) {
    val context = LocalContext.current
    // Because the effect is keyed only on `active`, this keeps the latest `onClosed` reachable
    // without restarting the ad when the caller passes a new lambda.
    val closedCallback = rememberUpdatedState(onClosed)
    DisposableEffect(active) {
        if (!active) return@DisposableEffect onDispose {}
        // Guards `finish()` so `onClosed` runs at most once per activation, even if both
        // `onAdFailedToShow` and `onAdDismissed` arrive.
        var finished = false
        fun finish() {
            if (finished) return
            finished = true
            closedCallback.value()
        }
        val activity = context.findActivity()
        // Without a host activity or with a blank unit ID, no ad can be shown, so the caller is
        // released at once.
        if (activity == null || config.android.isBlank()) {
            finish()
            return@DisposableEffect onDispose {}
        }

        var loader: InterstitialAdLoader? = null
        var ad: InterstitialAd? = null
        // Set only in `onDispose` and read in the asynchronous callbacks, so a load that completes
        // after disposal is neither stored nor shown.
        var disposed = false
        YandexAds.initialize(activity) {
            if (disposed) return@initialize
            val createdLoader = InterstitialAdLoader(activity)
            createdLoader.loadAd(AdRequest.Builder(config.android).build(), object : InterstitialAdLoadListener {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    if (disposed) return
                    ad = interstitialAd
                    interstitialAd.setAdEventListener(object : InterstitialAdEventListener {
                        override fun onAdShown() = Unit
                        override fun onAdFailedToShow(adError: AdError) = finish()
                        override fun onAdDismissed() = finish()
                        override fun onAdClicked() = Unit
                        override fun onAdImpression(impressionData: ImpressionData?) = Unit
                    })
                    interstitialAd.show(activity)
                }

                override fun onAdFailedToLoad(error: AdRequestError) = finish()
            })
            // If disposal happens before SDK initialization completes, `loader` stays null here
            // and the `disposed` check above prevents any load.
            loader = createdLoader
        }

        onDispose {
            disposed = true
            // Detaching the listener keeps a later dismissal from calling `finish()` after
            // disposal.
            ad?.setAdEventListener(null)
            ad = null
            loader?.cancelLoading()
            loader = null
        }
    }
}
