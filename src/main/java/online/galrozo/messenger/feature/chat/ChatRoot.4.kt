package online.galrozo.messenger.feature.chat

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.UriHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import online.galrozo.messenger.data.network.RewardApi
import online.galrozo.messenger.data.settings.ThemeRepository
import online.galrozo.messenger.model.SearchFilters
import online.galrozo.messenger.platform.copyToClipboard
import online.galrozo.messenger.platform.inviteUrl
import online.galrozo.messenger.screens.app.BalanceScreen
import online.galrozo.messenger.screens.app.BlocksScreen
import online.galrozo.messenger.screens.app.CaptchaScreen
import online.galrozo.messenger.screens.app.DialogScreen
import online.galrozo.messenger.screens.app.RewardedAdScreen
import online.galrozo.messenger.screens.app.SavedChatScreen
import online.galrozo.messenger.screens.app.SavedListScreen
import online.galrozo.messenger.screens.app.SearchParamsScreen
import online.galrozo.messenger.screens.app.SearchingScreen
import online.galrozo.messenger.screens.app.SettingsScreen
import online.galrozo.messenger.screens.app.SupportScreen
import online.galrozo.messenger.screens.overlays.ToastHostState

// Content for one navigation target of the chat screen: picks the screen to draw
// from the chat state and wires its callbacks.
@Composable
private fun AnimatedContentScope.chatRootTarget(
    chatState: State<ChatState>,
    toast: ToastHostState,
    controller: ChatController,
    rewardScope: CoroutineScope,
    rewardApi: RewardApi,
    themeRepo: ThemeRepository,
    dark: State<Boolean>,
    uriHandler: UriHandler,
    rulesAccepted: State<Boolean>,
    permanent: Boolean,
    adBannerVisible: Boolean,
    captchaChallenge: MutableState<Boolean>,
    rewardLeft: MutableState<Int>,
    rewardDailyLimit: MutableState<Int>,
    rewardStatusText: MutableState<String>,
    menuDest: MutableState<MenuDest>,
    rewardWatching: MutableState<Boolean>,
    rewardProgress: MutableState<Float>,
    rewardJob: MutableState<Job?>,
    rewardCaptchaPending: MutableState<Boolean>,
    rewardRequiredMs: MutableState<Long>,
    rewardSignals: MutableState<Int>,
    openThreadId: MutableState<String?>,
    savedChatDraft: MutableState<String>,
    savedMenuOpen: MutableState<Boolean>,
    drawerOpen: MutableState<Boolean>,
    rulesOpen: MutableState<Boolean>,
    reportOpen: MutableState<Boolean>,
    endSheetOpen: MutableState<Boolean>,
    target: NavTarget,
) {
    // Branch order sets priority. A block hides everything else, a pending captcha hides the menu
    // screens, and only then is the menu or the base screen drawn. Every branch reads `target`,
    // not the live `chatState`, so each animated target draws the state it was created with.
    when {
        target.state.block != null -> BlocksScreen(
            kind = target.state.block.state,
            body = { },
            reason = target.state.block.reason,
            until = target.state.block.until
        )

        // Keying on the attempt counter drops CaptchaScreen's remembered state whenever
        // `captchaAttempt` changes, so each new attempt starts fresh. While the counter stays the
        // same, the screen keeps its state.
        target.state.captchaRequired -> key(target.state.captchaAttempt) {
            CaptchaScreen(
                startServerMs = 0,
                onDone = { setCaptchaChallenge(captchaChallenge, true) }
            )
        }

        target.menuDest != MenuDest.None -> when (target.menuDest) {
            // The copy callbacks read `currentChat(chatState)` at click time, not the `target`
            // snapshot. If `shareKey` is null there, nothing is copied and no toast is shown.
            // `onRewarded` refreshes the reward status before switching to the rewarded screen.
            MenuDest.Balance -> BalanceScreen(
                tokens = target.state.tokens, inviteLink = target.state.shareKey?.let(::inviteUrl),
                shareCode = target.state.shareKey,
                shareRewardAmount = target.state.shareRewardAmount,
                referralInviteeBonus = target.state.referralInviteeBonus,
                shareDailyCap = target.state.shareDailyCap,
                canRedeemReferral = target.state.canRedeemReferral,
                rewardedEnabledWeb = target.state.rewardedEnabledWeb,
                rewardAmount = target.state.rewardAmount,
                onCopyInvite = {
                    currentChat(chatState).shareKey?.let { key ->
                        copyToClipboard(inviteUrl(key)); toast.show("Ссылка скопирована")
                    }
                },
                onCopyCode = {
                    currentChat(chatState).shareKey?.let { key ->
                        copyToClipboard(key); toast.show("Код скопирован")
                    }
                },
                onRedeemReferral = { code -> controller.redeemReferral(code) },
                onRewarded = {
                    refreshRewardStatus(
                        rewardScope,
                        rewardApi,
                        rewardLeft,
                        rewardDailyLimit,
                        rewardStatusText
                    )
                    setMenuDest(menuDest, MenuDest.Rewarded)
                },
                onClose = { setMenuDest(menuDest, MenuDest.None) }
            )

            MenuDest.Rewarded -> RewardedAdScreen(
                rewardsLeft = readRewardLeft(rewardLeft),
                rewardWatching = readRewardWatching(rewardWatching),
                rewardAmount = target.state.rewardAmount,
                watchProgress = readRewardProgress(rewardProgress),
                statusText = readRewardStatusText(rewardStatusText),
                onStartWatch = {
                    startRewardWatch(
                        rewardJob,
                        rewardWatching,
                        rewardProgress,
                        toast,
                        menuDest
                    )
                },
                onRewardedEvent = remember(rewardScope, rewardApi, toast, controller) {
                    {
                        // The remembered lambda is rebuilt only when the scope, API, toast or
                        // controller change. The state holders passed here are captured as they
                        // were when it was built.
                        handleRewardedEvent(
                            rewardScope,
                            rewardJob,
                            rewardApi,
                            toast,
                            controller,
                            rewardCaptchaPending,
                            captchaChallenge,
                            rewardLeft,
                            rewardDailyLimit,
                            rewardStatusText,
                            rewardRequiredMs,
                            rewardWatching,
                            rewardSignals,
                            rewardProgress
                        )
                    }
                },
                rewardsPerDay = readRewardDailyLimit(rewardDailyLimit)
            )

            MenuDest.Saved -> SavedListScreen(
                threads = target.state.savedThreads,
                onClose = { setMenuDest(menuDest, MenuDest.None) },
                onOpenThread = { threadId -> openSavedThread(controller, openThreadId, menuDest, threadId) }
            )

            // The thread is looked up by the target's `openThreadId`. If no saved thread has that
            // id, including when the id is null, this destination draws nothing. Back returns to
            // the saved list rather than closing the menu.
            MenuDest.SavedChat -> target.state.savedThreads.firstOrNull { it.id == target.openThreadId }
                ?.let { thread ->
                    SavedChatScreen(
                        thread = thread, draft = draftText(savedChatDraft),
                        onDraft = { text -> setDraftText(savedChatDraft, text) },
                        onSend = { sendSavedChatDraft(controller, thread, savedChatDraft) },
                        onBack = { setMenuDest(menuDest, MenuDest.Saved) },
                        onMenu = { setSavedMenuOpen(savedMenuOpen, true) }
                    )
                }

            MenuDest.Support -> SupportScreen(
                onBack = { setMenuDest(menuDest, MenuDest.None) },
                onOpenSite = { uriHandler.openUri("https://support-site.example/support/") }
            )

            // Gender and age changes go through the live `chatState`, while the displayed values
            // come from the target snapshot.
            MenuDest.Settings -> SettingsScreen(
                darkTheme = isDark(dark),
                onToggleTheme = { toggleTheme(themeRepo, dark) },
                onBack = { setMenuDest(menuDest, MenuDest.None) },
                myGender = target.state.filters.myGender,
                myAge = target.state.filters.myAge,
                onGenderChange = { g -> changeGender(controller, chatState, g) },
                onAgeChange = { a -> changeAge(controller, chatState, a) }
            )

            // Unreachable given the outer condition, but the inner `when` must still cover every
            // value.
            MenuDest.None -> Unit
        }

        else -> when (target.state.screen) {
            // The banner here depends only on `permanent`, while the other base screens use
            // `adBannerVisible`. The partner status is passed only while the partner is online and
            // has not left; otherwise it is null. Start goes through `acceptRules` with the rules
            // flags rather than straight to the controller.
            ChatScreen.Configuring -> SearchParamsScreen(
                filters = target.state.filters,
                onFiltersChange = remember(controller) {
                    { filters: SearchFilters -> controller.updateFilters(filters) }
                },
                online = target.state.online,
                tokens = target.state.tokens,
                darkTheme = isDark(dark),
                onToggleTheme = { toggleTheme(themeRepo, dark) },
                onOpenDrawer = { setDrawerOpen(drawerOpen, true) },
                onOpenShop = { setMenuDest(menuDest, MenuDest.Balance) },
                onStart = { acceptRules(controller, rulesAccepted, rulesOpen) },
                partnerStatus = target.state.dialog?.takeIf { it.partnerOnline && !it.partnerLeft }?.partnerStatus,
                onPartnerAction = remember(controller) { { controller.partnerAction() } },
                showAdBanner = !permanent
            )

            ChatScreen.Searching -> SearchingScreen(
                filters = target.state.filters,
                online = target.state.online,
                onCancel = remember(controller) { { controller.cancelSearch() } },
                showAdBanner = adBannerVisible
            )

            // If `dialog` is null, nothing is drawn for this screen. `onReport` reads `d`, so it
            // is rebuilt on each composition. The callbacks that depend only on the controller are
            // remembered per controller.
            ChatScreen.InDialog -> target.state.dialog?.let { d ->
                DialogScreen(
                    messages = d.messages, typing = d.typing, partnerLeft = d.partnerLeft,
                    draft = d.draft,
                    onSendMessage = remember(controller) { { text: String -> controller.sendMessage(text) } },
                    onCloseDialog = remember(controller) { { controller.closeDialog() } },
                    onReport = {
                        if (d.reported) controller.notifyAlreadyReported()
                        else setReportOpen(reportOpen, true)
                    },
                    onEndDialog = { setEndSheetOpen(endSheetOpen, true) },
                    onBlock = remember(controller) { { controller.openBlockForm() } },
                    onLeave = remember(controller) { { controller.leaveDialog() } },
                    onAttach = remember(controller) { controller::attachMedia },
                    onRate = remember(controller) { { controller.rateConversation() } },
                    partnerStatus = d.partnerStatus,
                    partnerOnline = d.partnerOnline,
                    showAdBanner = adBannerVisible
                )
            }
        }
    }
}
