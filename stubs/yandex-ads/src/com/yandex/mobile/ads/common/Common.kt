// Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads), which is not served here:
// only the members the app calls; ads "load" at once, with no network, and report their events.
package com.yandex.mobile.ads.common

import android.content.Context
import android.os.Handler
import android.os.Looper

fun interface InitializationListener {
    fun onInitializationCompleted()
}

object YandexAds {
    fun initialize(context: Context, listener: InitializationListener) {
        // Only posts completion to the main loop and does none of the real SDK's setup.
        Handler(Looper.getMainLooper()).post { listener.onInitializationCompleted() }
    }
}

class AdRequest private constructor(val adUnitId: String) {
    class Builder(private val adUnitId: String) {
        fun build() = AdRequest(adUnitId)
    }
}

class AdError(val description: String)

class AdRequestError(val code: Int, val description: String)

class ImpressionData(val rawData: String)

/** Runs each event on the main thread in order, as the SDK's callbacks arrive there. */
internal fun postEach(vararg events: () -> Unit) {
    val main = Handler(Looper.getMainLooper())
    events.forEach { main.post(it) }
}
