// Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads), which is not served here:
// only the members the app calls; ads "load" at once, with no network, and report their events.
package com.yandex.mobile.ads.banner

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.TextView
import com.yandex.mobile.ads.common.AdRequest

class BannerAdSize private constructor(val widthDp: Int, val heightDp: Int) {
    companion object {
        fun inline(context: Context, widthDp: Int, maxHeightDp: Int) = BannerAdSize(widthDp, maxHeightDp)
    }
}

/** A plain placeholder banner: a grey strip that says which ad unit it stands for. */
class BannerAdView(context: Context) : TextView(context) {
    private var size: BannerAdSize? = null

    init {
        gravity = Gravity.CENTER
        setBackgroundColor(Color.rgb(0xDD, 0xDD, 0xE6))
        setTextColor(Color.rgb(0x33, 0x33, 0x44))
    }

    fun setAdSize(adSize: BannerAdSize) {
        size = adSize
    }

    /**
     * Sets only a label, with no network request or banner events, unlike the real SDK, which
     * fetches an ad.
     */
    fun loadAd(request: AdRequest) {
        text = "Реклама · ${request.adUnitId}"
    }

    fun destroy() {
        text = ""
    }
}
