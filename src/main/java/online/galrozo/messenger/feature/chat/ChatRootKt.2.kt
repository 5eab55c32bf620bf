package online.galrozo.messenger.feature.chat

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import online.galrozo.messenger.data.network.CaptchaApi
import online.galrozo.messenger.data.network.RewardApi
import online.galrozo.messenger.data.settings.RulesRepository
import online.galrozo.messenger.data.settings.ThemeRepository
import online.galrozo.messenger.model.Gender
import online.galrozo.messenger.model.SavedThread
import online.galrozo.messenger.screens.overlays.ToastHostState

// Stops a running reward view and opens the balance screen.
private fun openBalance(
  rewardJob: MutableState<Job?>,
  rewardWatching: MutableState<Boolean>,
  rewardProgress: MutableState<Float>,
  toast: ToastHostState,
  menuDest: MutableState<MenuDest>,
) {
  // The reward view is stopped before switching screens, so it does not keep running behind the
  // balance screen.
  stopReward(rewardJob, rewardWatching, rewardProgress, toast)
  setMenuDest(menuDest, MenuDest.Balance)
}

private fun openSavedThread(
  controller: ChatController,
  openThreadId: MutableState<String>,
  menuDest: MutableState<MenuDest>,
  id: String,
) {
  // The thread id is recorded before the controller opens the thread and the screen changes to
  // SavedChat.
  setOpenThreadId(openThreadId, id)
  controller.openSavedThread(id)
  setMenuDest(menuDest, MenuDest.SavedChat)
}

// Sends the current draft to the saved thread and clears the draft.
private fun sendSavedMessage(
  controller: ChatController,
  thread: SavedThread,
  draft: MutableState<String>,
) {
  // The draft is read before it is cleared; the two steps must stay in this order.
  controller.sendSavedMessage(thread.id, savedChatDraft(draft))
  setSavedChatDraft(draft, "")
}

private fun toggleDarkTheme(themeRepo: ThemeRepository, dark: State<Boolean>) {
  // The new value is the inverse of the current theme state.
  themeRepo.setDark(!isDark(dark))
}

private fun toggleDarkThemeSecondary(themeRepo: ThemeRepository, dark: State<Boolean>) {
  themeRepo.setDark(!isDark(dark))
}

private fun onGenderFilterChange(controller: ChatController, state: State<ChatState>, it: Gender) {
  // copy keeps every other filter and replaces only the gender.
  controller.onFiltersChange(chatState(state).filters.copy(gender = it))
}

private fun onCountryFilterChange(controller: ChatController, state: State<ChatState>, it: String?) {
  // A null country is passed through as it is and replaces the current country.
  controller.onFiltersChange(chatState(state).filters.copy(country = it))
}

// Starts searching only after the rules were accepted; otherwise shows the rules first.
private fun onStartSearch(
  controller: ChatController,
  rulesAccepted: State<Boolean>,
  rulesOpen: MutableState<Boolean>,
) {
  if (isRulesAccepted(rulesAccepted)) {
    controller.startSearch()
  } else {
    setRulesOpen(rulesOpen, true)
  }
}

private fun onRulesAccepted(
  rulesRepo: RulesRepository,
  controller: ChatController,
  rulesOpen: MutableState<Boolean>,
) {
  // Acceptance is stored before the search starts, so later onStartSearch calls go straight to
  // searching without reopening the rules.
  rulesRepo.setAccepted()
  setRulesOpen(rulesOpen, false)
  controller.startSearch()
}

private fun onProposeSave(controller: ChatController, endSheetOpen: MutableState<Boolean>) {
  setEndSheetOpen(endSheetOpen, false)
  controller.proposeSave()
}

private fun onCloseDialog(controller: ChatController, endSheetOpen: MutableState<Boolean>) {
  setEndSheetOpen(endSheetOpen, false)
  controller.closeDialog()
}

private fun onReport(controller: ChatController, reportOpen: MutableState<Boolean>, reason: String) {
  setReportOpen(reportOpen, false)
  controller.report(reason)
}

private fun lastWarningMessage(lastWarningMessage: MutableState<String>): String =
  lastWarningMessage.value

private fun setLastWarningMessage(lastWarningMessage: MutableState<String>, s: String) {
  lastWarningMessage.value = s
}

// A solved captcha either unlocks a pending reward or verifies the chat session.
private fun onCaptchaSolved(
  rewardScope: CoroutineScope,
  controller: ChatController,
  rewardCaptchaPending: MutableState<Boolean>,
  captchaApi: CaptchaApi,
  toast: ToastHostState,
  captchaChallenge: MutableState<Boolean>,
  rewardJob: MutableState<Job?>,
  rewardApi: RewardApi,
  rewardLeft: MutableState<Int>,
  rewardDailyLimit: MutableState<Int>,
  rewardStatusText: MutableState<String>,
  rewardRequiredMs: MutableState<Long>,
  rewardWatching: MutableState<Boolean>,
  rewardSignals: MutableState<Int>,
  rewardProgress: MutableState<Float>,
  token: String,
) {
  // The pending flag decides who gets the token: a pending reward verifies it in a coroutine on
  // rewardScope, so this returns at once; otherwise the challenge closes and the controller
  // verifies it for the chat session.
  if (isRewardCaptchaPending(rewardCaptchaPending)) {
    rewardScope.launch {
      verifyRewardCaptchaAndStart(
        captchaApi, token, toast, captchaChallenge, rewardCaptchaPending, rewardScope, rewardJob,
        rewardApi, controller, rewardLeft, rewardDailyLimit, rewardStatusText, rewardRequiredMs,
        rewardWatching, rewardSignals, rewardProgress,
      )
    }
  } else {
    setCaptchaChallenge(captchaChallenge, false)
    controller.verifyCaptcha(token)
  }
}
