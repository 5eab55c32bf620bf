package online.galrozo.messenger.feature.chat

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.UriHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import online.galrozo.messenger.data.network.RewardApi
import online.galrozo.messenger.data.settings.ThemeRepository
import online.galrozo.messenger.designsystem.theme.TetTheme
import online.galrozo.messenger.designsystem.theme.tetNavTransition
import online.galrozo.messenger.platform.copyToClipboard
import online.galrozo.messenger.screens.overlays.AppDrawerPanel
import online.galrozo.messenger.screens.overlays.ToastHostState

private fun isInterstitialActive(interstitialActive: MutableState<Boolean>): Boolean =
    interstitialActive.value

fun setInterstitialActive(interstitialActive: MutableState<Boolean>, active: Boolean) {
    interstitialActive.value = active
}

// Back press: closes the topmost overlay first, then steps back through menus and chat screens.
private fun handleBack(
    controller: ChatController,
    captchaChallenge: MutableState<Boolean>,
    rulesOpen: MutableState<Boolean>,
    endSheetOpen: MutableState<Boolean>,
    reportOpen: MutableState<Boolean>,
    savedMenuOpen: MutableState<Boolean>,
    state: State<ChatState>,
    drawerOpen: MutableState<Boolean>,
    menuDest: MutableState<MenuDest>,
    openThreadId: MutableState<String?>,
    rewardJob: MutableState<Job?>,
    rewardWatching: MutableState<Boolean>,
    rewardProgress: MutableState<Float>,
    toast: ToastHostState,
) {
    // Order matters: overlays close first, from captcha to saved menu, and each press closes only
    // one of them. Screen navigation is reached only when none is open.
    if (isCaptchaChallenge(captchaChallenge)) {
        setCaptchaChallenge(captchaChallenge, false)
    } else if (isRulesOpen(rulesOpen)) {
        setRulesOpen(rulesOpen, false)
    } else if (isEndSheetOpen(endSheetOpen)) {
        setEndSheetOpen(endSheetOpen, false)
    } else if (isReportOpen(reportOpen)) {
        setReportOpen(reportOpen, false)
    } else if (isSavedMenuOpen(savedMenuOpen)) {
        setSavedMenuOpen(savedMenuOpen, false)
    } else if (chatStateOf(state).dialog?.saveStatus == SaveStatus.ProposedByPartner) {
        controller.declineSave()
    } else if (!chatStateOf(state).captchaRequired) {
        // The first matching branch wins. If nothing matches, the press has no effect.
        when {
            isDrawerOpen(drawerOpen) -> setDrawerOpen(drawerOpen, false)
            // Clears the open thread so that the saved list, not a stale thread, is shown.
            menuDestOf(menuDest) == MenuDest.SavedChat -> {
                setOpenThreadId(openThreadId, null)
                setMenuDest(menuDest, MenuDest.Saved)
            }
            // The reward run is stopped before leaving, so progress does not continue off screen.
            menuDestOf(menuDest) == MenuDest.Rewarded -> {
                stopReward(rewardJob, rewardWatching, rewardProgress, toast)
                setMenuDest(menuDest, MenuDest.Balance)
            }
            menuDestOf(menuDest) != MenuDest.None -> setMenuDest(menuDest, MenuDest.None)
            chatStateOf(state).screen == ChatScreen.InDialog -> {
                // Once the partner has left there is no dialog to minimize, so back goes to
                // changing search parameters instead.
                if (chatStateOf(state).dialog?.partnerLeft == true) {
                    controller.changeParams()
                } else {
                    controller.minimizeDialog()
                }
            }
            chatStateOf(state).screen == ChatScreen.Searching -> controller.stopSearch()
        }
    }
}

@Composable
private fun drawerContent(
    controller: ChatController,
    toast: ToastHostState,
    state: State<ChatState>,
    adsOverlayFree: Boolean,
    drawerOpen: MutableState<Boolean>,
    menuDest: MutableState<MenuDest>,
    rulesOpen: MutableState<Boolean>,
) {
    val tokens = chatStateOf(state).tokens
    val userId = chatStateOf(state).userId
    // Every route closes the drawer first. Unknown routes only show a toast and leave the
    // destination unchanged.
    val onNavigate: (String) -> Unit = remember(controller, toast) {
        { route: String ->
            setDrawerOpen(drawerOpen, false)
            when (route) {
                "support" -> setMenuDest(menuDest, MenuDest.Support)
                "search" -> setMenuDest(menuDest, MenuDest.None)
                "balance" -> setMenuDest(menuDest, MenuDest.Balance)
                "rules" -> setRulesOpen(rulesOpen, true)
                "settings" -> setMenuDest(menuDest, MenuDest.Settings)
                "saved_list" -> {
                    // Threads are requested before the list opens, so the list can show them as
                    // they arrive.
                    controller.loadSavedThreads()
                    setMenuDest(menuDest, MenuDest.Saved)
                }
                else -> toast.show("Раздел в разработке")
            }
        }
    }
    // The id is read when tapped, not captured at composition. A null id copies nothing and shows
    // no toast.
    val onCopyUserId: () -> Unit = remember(state, toast) {
        {
            chatStateOf(state).userId?.let {
                copyToClipboard(it)
                toast.show("id скопирован")
            }
        }
    }
    AppDrawerPanel(
        tokens,
        0,
        onNavigate,
        userId = userId,
        onCopyUserId = onCopyUserId,
        adsOverlayFree = adsOverlayFree,
    )
}

@Composable
private fun chatContent(
    state: State<ChatState>,
    menuDest: MutableState<MenuDest>,
    openThreadId: MutableState<String?>,
    toast: ToastHostState,
    controller: ChatController,
    rewardScope: CoroutineScope,
    rewardApi: RewardApi,
    themeRepo: ThemeRepository,
    dark: State<Boolean?>,
    uriHandler: UriHandler,
    rulesAccepted: State<Boolean>,
    adBannerVisible: Boolean,
    captchaChallenge: MutableState<Boolean>,
    rewardLeft: MutableState<Int>,
    rewardDailyLimit: MutableState<Int>,
    rewardStatusText: MutableState<String>,
    rewardWatching: MutableState<Boolean>,
    rewardProgress: MutableState<Float>,
    rewardJob: MutableState<Job?>,
    rewardCaptchaPending: MutableState<Boolean>,
    rewardRequiredMs: MutableState<Long>,
    rewardSignals: MutableState<Int>,
    savedChatDraft: MutableState<String>,
    savedMenuOpen: MutableState<Boolean>,
    drawerOpen: MutableState<Boolean>,
    rulesOpen: MutableState<Boolean>,
    reportOpen: MutableState<Boolean>,
    endSheetOpen: MutableState<Boolean>,
    permanent: Boolean,
) {
    Box(
        Modifier
            .fillMaxSize()
            .background(TetTheme.colors.bgBase)
            .windowInsetsPadding(WindowInsets.safeDrawing),
    ) {
        // Deeper targets slide forward, shallower ones slide back.
        val transitionSpec: AnimatedContentTransitionScope<NavTarget>.() -> ContentTransform = remember {
            { tetNavTransition(navDepth(targetState) >= navDepth(initialState)) }
        }
        // Changes of target that keep the same navKey update content in place without a slide.
        // Only a key change runs the transition.
        val contentKey: (NavTarget) -> Any = remember { { navKey(it) } }
        // The target is rebuilt from the current chat state, menu and thread on every
        // recomposition.
        AnimatedContent(
            targetState = NavTarget(chatStateOf(state), menuDestOf(menuDest), openThreadIdOf(openThreadId)),
            modifier = Modifier.fillMaxSize().clipToBounds(),
            transitionSpec = transitionSpec,
            label = "screen",
            contentKey = contentKey,
        ) { target ->
            ChatNavContent(
                target,
                state,
                toast,
                controller,
                rewardScope,
                rewardApi,
                themeRepo,
                dark,
                uriHandler,
                rulesAccepted,
                permanent,
                adBannerVisible,
                captchaChallenge,
                rewardLeft,
                rewardDailyLimit,
                rewardStatusText,
                menuDest,
                rewardWatching,
                rewardProgress,
                rewardJob,
                rewardCaptchaPending,
                rewardRequiredMs,
                rewardSignals,
                openThreadId,
                savedChatDraft,
                savedMenuOpen,
                drawerOpen,
                rulesOpen,
                reportOpen,
                endSheetOpen,
            )
        }
    }
}
