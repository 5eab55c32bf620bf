// Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads), which is not served here:
// only the members the app calls; ads "load" at once, with no network, and report their events.
package com.yandex.mobile.ads.interstitial

import android.app.Activity
import android.content.Context
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.common.postEach

interface InterstitialAdLoadListener {
    fun onAdLoaded(interstitialAd: InterstitialAd)
    fun onAdFailedToLoad(error: AdRequestError)
}

interface InterstitialAdEventListener {
    fun onAdShown()
    fun onAdFailedToShow(adError: AdError)
    fun onAdDismissed()
    fun onAdClicked()
    fun onAdImpression(impressionData: ImpressionData?)
}

class InterstitialAdLoader(private val context: Context) {
    private var cancelled = false

    fun loadAd(request: AdRequest, listener: InterstitialAdLoadListener) {
        // Always succeeds here, while the real loader can report onAdFailedToLoad.
        postEach({ if (!cancelled) listener.onAdLoaded(InterstitialAd(request.adUnitId)) })
    }

    fun cancelLoading() {
        cancelled = true
    }
}

class InterstitialAd internal constructor(val adUnitId: String) {
    private var listener: InterstitialAdEventListener? = null

    fun setAdEventListener(listener: InterstitialAdEventListener?) {
        this.listener = listener
    }

    /** Shown, counted and closed, as if the user watched it and closed it. */
    fun show(activity: Activity) {
        // Ignores activity and dismisses at once, while the real ad stays on screen until the user
        // closes it.
        postEach(
            { listener?.onAdShown() },
            { listener?.onAdImpression(ImpressionData(adUnitId)) },
            { listener?.onAdDismissed() },
        )
    }
}
