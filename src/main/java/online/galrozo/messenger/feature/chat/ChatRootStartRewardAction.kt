package online.galrozo.messenger.feature.chat

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import online.galrozo.messenger.data.network.RewardApi
import online.galrozo.messenger.screens.overlays.ToastHostState
import online.galrozo.protocol.RewardBrowserSignals

/**
 * Ссылка на startReward: запускает просмотр рекламы за вознаграждение.
 */
internal class ChatRootStartRewardAction(
    private val rewardScope: CoroutineScope,
    private val rewardJob: MutableState<Job?>,
    private val rewardApi: RewardApi,
    private val toast: ToastHostState,
    private val controller: ChatController,
    private val rewardCaptchaPending: MutableState<Boolean>,
    private val captchaChallenge: MutableState<Boolean>,
    private val rewardLeft: MutableState<Int?>,
    private val rewardDailyLimit: MutableState<Int?>,
    private val rewardStatusText: MutableState<String>,
    private val rewardRequiredMs: MutableState<Int?>,
    private val rewardWatching: MutableState<Boolean>,
    private val rewardSignals: MutableState<RewardBrowserSignals>,
    private val rewardProgress: MutableState<Float>,
) : () -> Unit {
    /**
     * Calls startReward with the state holders captured at construction. Each call shares those
     * same MutableState objects, so updates from startReward reach their owner.
     */
    override fun invoke() {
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
    }
}
