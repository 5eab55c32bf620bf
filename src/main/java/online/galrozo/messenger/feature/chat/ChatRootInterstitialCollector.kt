package online.galrozo.messenger.feature.chat

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector

/**
 * Показывает межстраничный баннер, если нет активной блокировки,
 * просмотра рекламы и captcha — иначе пропускает.
 */
internal class ChatRootInterstitialCollector(
    private val state: State<ChatState>,
    private val rewardWatching: MutableState<Boolean>,
    private val captchaChallenge: MutableState<Boolean>,
    private val interstitialActive: MutableState<Boolean>,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // The interstitial is shown only when no block is set and neither a rewarded ad nor a
        // captcha is in progress. A skipped emission is dropped, not queued for later.
        if (state.value.block == null &&
            !rewardWatching.value &&
            !captchaChallenge.value
        ) {
            interstitialActive.value = true
        }
    }
}
