package online.galrozo.messenger.feature.chat

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.viewmodel.CreationExtras
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import online.galrozo.messenger.data.network.BootstrapApi
import online.galrozo.messenger.data.network.CaptchaApi
import online.galrozo.messenger.data.network.ReferralApi
import online.galrozo.messenger.data.network.RewardApi
import online.galrozo.messenger.data.network.SavedApi
import online.galrozo.messenger.data.settings.AdsRepository
import online.galrozo.messenger.data.settings.ProfileRepository
import online.galrozo.messenger.screens.overlays.ToastHostState
import online.galrozo.protocol.RewardBrowserSignals

/**
 * Each of these helpers reads or writes the holder's value; a write notifies composables that read
 * the same state.
 */
private fun readDark(dark: State<Boolean>): Boolean = dark.value

private fun readRulesAccepted(acc: State<Boolean>): Boolean = acc.value

private fun createChatViewModel(
    profileRepo: ProfileRepository,
    adsRepo: AdsRepository,
    bootstrapApi: BootstrapApi,
    savedApi: SavedApi,
    captchaApi: CaptchaApi,
    referralApi: ReferralApi,
    c: CreationExtras,
): ChatViewModel =
    ChatViewModel(profileRepo, adsRepo, bootstrapApi, savedApi, captchaApi, referralApi)

internal fun chatState(s: State<ChatState>): ChatState = s.value

private fun readDrawerOpen(s: MutableState<Boolean>): Boolean = s.value

private fun writeDrawerOpen(s: MutableState<Boolean>, v: Boolean) { s.value = v }

private fun readMenuDest(s: MutableState<MenuDest>): MenuDest = s.value

private fun writeMenuDest(s: MutableState<MenuDest>, v: MenuDest) { s.value = v }

private fun readOpenThreadId(s: MutableState<String?>): String? = s.value

private fun writeOpenThreadId(s: MutableState<String?>, v: String?) { s.value = v }

private fun readSavedChatDraft(s: MutableState<String>): String = s.value

private fun writeSavedChatDraft(s: MutableState<String>, v: String) { s.value = v }

private fun readRulesOpen(s: MutableState<Boolean>): Boolean = s.value

private fun writeRulesOpen(s: MutableState<Boolean>, v: Boolean) { s.value = v }

private fun readEndSheetOpen(s: MutableState<Boolean>): Boolean = s.value

private fun writeEndSheetOpen(s: MutableState<Boolean>, v: Boolean) { s.value = v }

private fun readReportOpen(s: MutableState<Boolean>): Boolean = s.value

private fun writeReportOpen(s: MutableState<Boolean>, v: Boolean) { s.value = v }

private fun readSavedMenuOpen(s: MutableState<Boolean>): Boolean = s.value

private fun writeSavedMenuOpen(s: MutableState<Boolean>, v: Boolean) { s.value = v }

internal fun readCaptchaChallenge(s: MutableState<Boolean>): Boolean = s.value

internal fun writeCaptchaChallenge(s: MutableState<Boolean>, v: Boolean) { s.value = v }

private fun readRewardLeft(s: MutableState<Int>): Int = s.value

private fun writeRewardLeft(s: MutableState<Int>, v: Int) { s.value = v }

private fun readRewardDailyLimit(s: MutableState<Int>): Int = s.value

private fun writeRewardDailyLimit(s: MutableState<Int>, v: Int) { s.value = v }

internal fun readRewardWatching(s: MutableState<Boolean>): Boolean = s.value

private fun writeRewardWatching(s: MutableState<Boolean>, v: Boolean) { s.value = v }

private fun readRewardProgress(s: MutableState<Float>): Float = s.value

private fun writeRewardProgress(s: MutableState<Float>, v: Float) { s.value = v }

private fun readRewardRequiredMs(s: MutableState<Int>): Int = s.value

private fun writeRewardRequiredMs(s: MutableState<Int>, v: Int) { s.value = v }

private fun readRewardStatusText(s: MutableState<String?>): String? = s.value

private fun writeRewardStatusText(s: MutableState<String?>, v: String?) { s.value = v }

private fun readRewardJob(s: MutableState<Job?>): Job? = s.value

private fun writeRewardJob(s: MutableState<Job?>, v: Job?) { s.value = v }

private fun readRewardCaptchaPending(s: MutableState<Boolean>): Boolean = s.value

internal fun writeRewardCaptchaPending(s: MutableState<Boolean>, v: Boolean) { s.value = v }

private fun readRewardSignals(s: MutableState<RewardBrowserSignals?>): RewardBrowserSignals? =
    s.value

private fun writeRewardSignals(s: MutableState<RewardBrowserSignals?>, v: RewardBrowserSignals?) {
    s.value = v
}

// Loads the reward status and updates the remaining count, daily limit and, when unavailable, the error text.
private fun refreshRewardStatus(
    scope: CoroutineScope,
    rewardApi: RewardApi,
    rewardLeft: MutableState<Int>,
    rewardDailyLimit: MutableState<Int>,
    rewardStatusText: MutableState<String?>,
) {
    // Returns at once; the writes happen when the launched coroutine resumes, and cancelling the
    // scope drops the update.
    scope.launch {
        // A null status leaves the previous remaining count, limit and text untouched, so the UI
        // keeps showing the last known values.
        val status = rewardApi.status() ?: return@launch
        writeRewardLeft(rewardLeft, status.remainingToday)
        writeRewardDailyLimit(rewardDailyLimit, status.dailyLimit)
        // The error text is only set, never cleared here; a later available status keeps whatever
        // text an earlier failure wrote.
        if (!status.available && status.error != null) {
            writeRewardStatusText(rewardStatusText, status.error)
        }
    }
}

private fun stopReward(
    rewardJob: MutableState<Job?>,
    rewardWatching: MutableState<Boolean>,
    rewardProgress: MutableState<Float>,
    toast: ToastHostState,
    message: String? = null,
) {
    // Cancel before clearing the reference, otherwise the running job is lost and keeps updating
    // progress. With no job stored, this step does nothing.
    readRewardJob(rewardJob)?.cancel()
    writeRewardJob(rewardJob, null)
    // Watching and progress are reset on every stop, so a stop with no running job still leaves a
    // clean idle state.
    writeRewardWatching(rewardWatching, false)
    writeRewardProgress(rewardProgress, 0f)
    // The toast is shown only when a message is given; a silent stop passes none.
    if (message != null) toast.show(message)
}
