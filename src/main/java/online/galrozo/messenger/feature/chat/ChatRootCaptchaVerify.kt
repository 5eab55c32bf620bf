package online.galrozo.messenger.feature.chat

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import online.galrozo.messenger.data.network.CaptchaApi
import online.galrozo.messenger.data.network.RewardApi
import online.galrozo.messenger.screens.overlays.ToastHostState
import online.galrozo.protocol.RewardBrowserSignals

/**
 * Verifies the captcha token and, if it is accepted, starts the rewarded ad using the same state
 * holders.
 */
internal suspend fun chatRootCaptchaVerify(
    captchaApi: CaptchaApi,
    token: String,
    toast: ToastHostState,
    captchaChallenge: MutableState<Boolean>,
    rewardCaptchaPending: MutableState<Boolean>,
    rewardScope: CoroutineScope,
    rewardJob: MutableState<Job?>,
    rewardApi: RewardApi,
    controller: ChatController,
    rewardLeft: MutableState<Int?>,
    rewardDailyLimit: MutableState<Int?>,
    rewardStatusText: MutableState<String>,
    rewardRequiredMs: MutableState<Int?>,
    rewardWatching: MutableState<Boolean>,
    rewardSignals: MutableState<RewardBrowserSignals>,
    rewardProgress: MutableState<Float>,
) {
    val ok = captchaApi.verify(token)
    // Both flags are cleared whatever the result, so a rejected token does not leave the captcha
    // open or the reward waiting on it.
    captchaChallenge.value = false
    rewardCaptchaPending.value = false
    if (ok) {
        // The flags are cleared before this call, so startReward begins with no captcha pending.
        startReward(
            scope = rewardScope,
            rewardJob = rewardJob,
            rewardApi = rewardApi,
            toast = toast,
            controller = controller,
            rewardCaptchaPending = rewardCaptchaPending,
            captchaChallenge = captchaChallenge,
            rewardLeft = rewardLeft,
            rewardDailyLimit = rewardDailyLimit,
            rewardStatusText = rewardStatusText,
            rewardRequiredMs = rewardRequiredMs,
            rewardWatching = rewardWatching,
            rewardSignals = rewardSignals,
            rewardProgress = rewardProgress,
        )
    } else {
        toast.show("Не удалось подтвердить CAPTCHA")
    }
}
