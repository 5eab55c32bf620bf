package online.galrozo.messenger.feature.chat

import androidx.compose.runtime.MutableState
import co.touchlab.kermit.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceIn
import online.galrozo.messenger.data.network.RewardApi
import online.galrozo.messenger.screens.overlays.ToastHostState
import online.galrozo.protocol.RewardBrowserSignals
import online.galrozo.protocol.RewardFinishRequest
import online.galrozo.protocol.RewardPulseRequest

// Starts the reward flow: asks the server for a session, waits, polls progress updates,
// and finishes or stops the reward while updating the UI state.
private fun startReward(
    rewardScope: CoroutineScope,
    rewardJob: MutableState<Job?>,
    rewardApi: RewardApi,
    toast: ToastHostState,
    controller: ChatController,
    rewardCaptchaPending: MutableState<Boolean>,
    captchaChallenge: MutableState<Boolean>,
    rewardLeft: MutableState<Int>,
    rewardDailyLimit: MutableState<Int>,
    rewardStatusText: MutableState<String>,
    rewardRequiredMs: MutableState<Int>,
    rewardWatching: MutableState<Boolean>,
    rewardSignals: MutableState<RewardBrowserSignals>,
    rewardProgress: MutableState<Float>,
) {
    // Only one reward run may be active at a time; a repeated start while the job runs does
    // nothing.
    if (getRewardJob(rewardJob)?.isActive == true) return
    val log = Logger.withTag("Reward")
    setRewardJob(
        rewardJob,
        rewardScope.launch {
            val start = rewardApi.start()
            log.i { "start -> ok=${start?.ok} session=${start?.sessionId} remaining=${start?.remainingToday} minActiveMs=${start?.minActiveMs} captcha=${start?.captchaRequired} err=${start?.error}" }
            if (start == null || !start.ok) {
                // A captcha demand only raises the captcha flags, with no toast or status refresh,
                // so the flow can be started again after the challenge.
                if (start?.captchaRequired == true) {
                    setRewardCaptchaPending(rewardCaptchaPending, true)
                    setCaptchaChallenge(captchaChallenge, true)
                    return@launch
                }
                toast.show(start?.error ?: "Не удалось запустить рекламу")
                refreshRewardStatus(rewardScope, rewardApi, rewardLeft, rewardDailyLimit, rewardStatusText)
                return@launch
            }

            // Without a session id, proof token or nonce the run ends quietly, before the watching
            // state is set.
            val sessionId = start.sessionId ?: return@launch
            val proofToken = start.proofToken ?: return@launch
            var nonce = start.nonce ?: return@launch
            var step = start.step
            // At least 1 ms so the progress division below never divides by zero.
            val required = start.minActiveMs.coerceAtLeast(1L)
            setRewardRequiredMs(rewardRequiredMs, required.toInt())
        setRewardLeft(rewardLeft, start.remainingToday)
        setRewardWatching(rewardWatching, true)
        setRewardStatusText(rewardStatusText, "Загружаем рекламный ролик…")

        try {
        // The server sets the wait before the first pulse.
        delay(start.nextAfterMs.toLong())
        var pulse = rewardApi.pulse(
            RewardPulseRequest(
                sessionId = sessionId,
                proofToken = proofToken,
                nonce = nonce,
                step = step,
                signals = getRewardSignals(rewardSignals),
            )
        )
        while (true) {
            val current = pulse
            val signalsSnapshot = getRewardSignals(rewardSignals)
            log.i { "pulse step=$step signals=[vis=${signalsSnapshot.visible} foc=${signalsSnapshot.focused} player=${signalsSnapshot.playerPresent} ratio=${signalsSnapshot.containerVisibleRatio} noFill=${signalsSnapshot.noFill} early=${signalsSnapshot.earlyClosed}] -> ok=${current?.ok} activeMs=${current?.activeMs} status=${current?.status} err=${current?.error}" }
            if (current == null || !current.ok) {
                toast.show(current?.error ?: "Проверка просмотра прервана")
                break
            }
            // Each pulse returns a fresh nonce and step that the next request must echo; a missing
            // nonce ends the check.
            nonce = current.nonce ?: break
            step = current.step
            val waitMs = current.nextAfterMs
            // For example, 4500 active ms of a required 9000 gives 0.5 progress; values past 1 are
            // clamped.
            setRewardProgress(rewardProgress, (current.activeMs.toFloat() / required.toFloat()).coerceIn(0f, 1f))
            setRewardStatusText(
                rewardStatusText,
                if (getRewardSignals(rewardSignals).playerPresent) "Проверяем активный просмотр…"
                else "Ожидаем загрузку рекламы…",
            )
            // Finishing uses the minimum from this pulse, not the one from start, or a reward
            // reported by the ad SDK.
            if (current.activeMs >= current.minActiveMs || getRewardSignals(rewardSignals).sdkRewarded) {
                val finish = rewardApi.finish(
                    RewardFinishRequest(
                        sessionId = sessionId,
                        proofToken = proofToken,
                        nonce = nonce,
                        step = step,
                        signals = getRewardSignals(rewardSignals),
                    )
                )
                log.i { "finish -> ok=${finish?.ok} status=${finish?.status} granted=${finish?.granted} balance=${finish?.balance} err=${finish?.error}" }
                if (finish?.ok == true) {
                    controller.applyRewardBalance(finish.balance)
                    setRewardLeft(rewardLeft, finish.remainingToday)
                    toast.show("+${finish.granted} энергии")
                } else {
                    toast.show(finish?.error ?: "Награда не подтверждена")
                }
                // Every finish attempt ends the loop, whether or not it succeeds.
                break
            }
            delay(waitMs.toLong())
            pulse = rewardApi.pulse(
                RewardPulseRequest(
                    sessionId = sessionId,
                    proofToken = proofToken,
                    nonce = nonce,
                    step = step,
                    signals = getRewardSignals(rewardSignals),
                )
            )
        }
        } finally {
            // This runs on break, error or cancellation, so the UI always leaves watching mode and
            // a new run can start.
            setRewardWatching(rewardWatching, false)
            setRewardProgress(rewardProgress, 0f)
            setRewardJob(rewardJob, null)
        }
        }
    )
}
