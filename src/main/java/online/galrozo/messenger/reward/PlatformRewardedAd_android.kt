/*
 * Shows a full-screen rewarded ad while active is true and reports its progress to the caller.
 * Turning it on initializes the ad SDK, loads one ad, shows it as soon as it loads, and turns each
 * SDK callback into a RewardBrowserSignals snapshot, plus an onClosed or onError call where one
 * applies. The flags behind those snapshots are locals of the effect, shared by the nested
 * listener objects, so each activation starts with fresh values. Turning active off or leaving
 * composition runs onDispose, which marks the run as dismissed and releases the loader and the ad.
 */
package online.galrozo.messenger.reward

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.common.YandexAds
import com.yandex.mobile.ads.rewarded.Reward
import com.yandex.mobile.ads.rewarded.RewardedAd
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener
import com.yandex.mobile.ads.rewarded.RewardedAdLoader

import online.galrozo.messenger.ads.findActivity
import online.galrozo.protocol.RewardBrowserSignals

private const val REWARDED_AD_UNIT_ID = "<REWARDED_AD_UNIT_ID>"

@Composable
fun PlatformRewardedAd(
    active: Boolean,
    requiredMs: Int,
    onSignals: (RewardBrowserSignals) -> Unit,
    onClosed: () -> Unit,
    onError: (String) -> Unit,
    modifier: Modifier,
) {
    // The hosting activity is looked up from this context, because the SDK initialization, the
    // loader and the show call below all take an activity.
    val context = LocalContext.current
    // Updated-state holders let the SDK listeners call the latest lambdas without restarting the
    // effect, which is keyed only on active.
    val currentOnSignals = rememberUpdatedState(onSignals)
    val currentOnClosed = rememberUpdatedState(onClosed)
    val currentOnError = rememberUpdatedState(onError)

    // Turning active off disposes this effect, which detaches the ad listener and cancels any
    // pending load.
    DisposableEffect(active) {
        // An inactive run starts nothing, so its dispose has nothing to undo.
        if (!active) return@DisposableEffect onDispose {}
        // If no activity is found, the caller gets one error and the effect ends without touching
        // the SDK.
        val activity = findActivity(context)
        if (activity == null) {
            currentOnError.value("Не удалось открыть рекламу")
            return@DisposableEffect onDispose {}
        }
        // A blank unit id reports an error without initializing the SDK or requesting an ad.
        if (REWARDED_AD_UNIT_ID.isBlank()) {
            currentOnError.value("Реклама пока не настроена")
            return@DisposableEffect onDispose {}
        }

        // Locals captured by the listener closures. The SDK callbacks change them, and emitSignals
        // and onDispose read them.
        var loader: RewardedAdLoader? = null
        var ad: RewardedAd? = null
        var shown = false
        var noFill = false
        var rewardGranted = false
        // Set by both onAdDismissed and onDispose, so the init callback skips the load once either
        // has happened.
        var dismissed = false
        // Sends the current flag values each time. Every field except noFill, earlyClosed and
        // rewardGranted follows shown.
        fun emitSignals(earlyClosed: Boolean = false) {
            // Example: after onAdShown and then onRewarded, the snapshot has visible, focused,
            // containerPresent and playerPresent true, a ratio of 1f and sdkRewarded true. After
            // the later dismissal the ratio is 0f and earlyClosed is false.
            currentOnSignals.value(
                RewardBrowserSignals(
                    visible = shown,
                    focused = shown,
                    containerPresent = shown,
                    containerVisibleRatio = if (shown) 1f else 0f,
                    playerPresent = shown,
                    noFill = noFill,
                    earlyClosed = earlyClosed,
                    sdkRewarded = rewardGranted,
                )
            )
        }

        // Loading waits for this callback, so no request is made before the SDK has finished
        // initializing.
        YandexAds.initialize(activity) {
            // The effect may already be disposed when the SDK finishes initializing.
            if (dismissed) return@initialize
            val createdLoader = RewardedAdLoader(activity)
            createdLoader.loadAd(
                AdRequest.Builder(REWARDED_AD_UNIT_ID).build(),
                object : RewardedAdLoadListener {
                    override fun onAdLoaded(rewarded: RewardedAd) {
                        // Kept so that onDispose can remove the event listener from it.
                        ad = rewarded
                        rewarded.setAdEventListener(object : RewardedAdEventListener {
                            override fun onAdShown() {
                                shown = true
                                emitSignals()
                            }

                            override fun onAdFailedToShow(adError: AdError) {
                                // A failed show is reported like a missing fill.
                                shown = false
                                noFill = true
                                emitSignals()
                                currentOnError.value("Реклама недоступна")
                            }

                            override fun onAdDismissed() {
                                // Cleared so the closing signals report shown as false.
                                shown = false
                                dismissed = true
                                // earlyClosed is true only when onRewarded has not fired before
                                // the close.
                                emitSignals(earlyClosed = !rewardGranted)
                                // Runs after the closing snapshot, so the caller already has the
                                // final signals when it is told the ad closed.
                                currentOnClosed.value()
                            }

                            // Clicks and impressions produce no signals.
                            override fun onAdClicked() = Unit

                            override fun onAdImpression(impressionData: ImpressionData?) = Unit

                            override fun onRewarded(reward: Reward) {
                                rewardGranted = true
                                emitSignals()
                            }
                        })
                        // The ad is shown as soon as it loads, with no separate trigger.
                        rewarded.show(activity)
                    }

                    // A failed load sends one snapshot with noFill true and every other flag
                    // false, then an error, and onClosed is not called.
                    override fun onAdFailedToLoad(error: AdRequestError) {
                        noFill = true
                        emitSignals()
                        currentOnError.value("Реклама сейчас недоступна")
                    }
                },
            )
            // Stored only after loadAd starts. If disposal comes before initialization finishes,
            // loader stays null and there is nothing to cancel.
            loader = createdLoader
        }

        // Setting dismissed covers an init callback that has not run yet. Any ad already held is
        // detached, and any loader already stored is cancelled.
        onDispose {
            dismissed = true
            ad?.setAdEventListener(null)
            ad = null
            loader?.cancelLoading()
            loader = null
        }
    }
}
