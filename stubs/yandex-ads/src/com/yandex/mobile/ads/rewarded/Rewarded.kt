// Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads), which is not served here:
// only the members the app calls; ads "load" at once, with no network, and report their events.
package com.yandex.mobile.ads.rewarded

import android.app.Activity
import android.content.Context
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.common.postEach

class Reward(val amount: Int, val type: String)

interface RewardedAdLoadListener {
    fun onAdLoaded(rewarded: RewardedAd)
    fun onAdFailedToLoad(error: AdRequestError)
}

interface RewardedAdEventListener {
    fun onAdShown()
    fun onAdFailedToShow(adError: AdError)
    fun onAdDismissed()
    fun onAdClicked()
    fun onAdImpression(impressionData: ImpressionData?)
    fun onRewarded(reward: Reward)
}

class RewardedAdLoader(private val context: Context) {
    private var cancelled = false

    fun loadAd(request: AdRequest, listener: RewardedAdLoadListener) {
        // Always succeeds here, while the real loader can report onAdFailedToLoad.
        postEach({ if (!cancelled) listener.onAdLoaded(RewardedAd(request.adUnitId)) })
    }

    fun cancelLoading() {
        cancelled = true
    }
}

class RewardedAd internal constructor(val adUnitId: String) {
    private var listener: RewardedAdEventListener? = null

    fun setAdEventListener(listener: RewardedAdEventListener?) {
        this.listener = listener
    }

    /** Shown, counted, rewarded and closed, as if the user watched it to the end. */
    fun show(activity: Activity) {
        // Ignores activity and always grants Reward(1, "reward"), while in the real SDK the amount
        // and type come from the ad unit's settings.
        postEach(
            { listener?.onAdShown() },
            { listener?.onAdImpression(ImpressionData(adUnitId)) },
            { listener?.onRewarded(Reward(1, "reward")) },
            { listener?.onAdDismissed() },
        )
    }
}
