package online.galrozo.messenger.feature.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import online.galrozo.messenger.ads.AdsConfigStore
import online.galrozo.messenger.ads.PlatformInterstitialAd
import online.galrozo.messenger.captcha.PlatformCaptcha
import online.galrozo.messenger.config.BuildKonfig
import online.galrozo.messenger.data.network.BootstrapApi
import online.galrozo.messenger.data.network.CaptchaApi
import online.galrozo.messenger.data.network.ReferralApi
import online.galrozo.messenger.data.network.RewardApi
import online.galrozo.messenger.data.network.SavedApi
import online.galrozo.messenger.data.settings.AdsRepository
import online.galrozo.messenger.data.settings.ProfileRepository
import online.galrozo.messenger.data.settings.RulesRepository
import online.galrozo.messenger.data.settings.ThemeRepository
import online.galrozo.messenger.designsystem.components.layout.TetAdaptiveScaffold
import online.galrozo.messenger.designsystem.theme.TetTheme
import online.galrozo.messenger.platform.PlatformBackHandler
import online.galrozo.messenger.reward.PlatformRewardedAd
import online.galrozo.messenger.screens.overlays.EndSheet
import online.galrozo.messenger.screens.overlays.ReportModal
import online.galrozo.messenger.screens.overlays.RulesModal
import online.galrozo.messenger.screens.overlays.SaveProposeModal
import online.galrozo.messenger.screens.overlays.SavedMenuSheet
import online.galrozo.messenger.screens.overlays.ToastHost
import online.galrozo.messenger.screens.overlays.WarningModal
import online.galrozo.messenger.screens.overlays.rememberToastHostState
import online.galrozo.protocol.RewardBrowserSignals
import org.koin.compose.koinInject

// Ключ текущего экрана для навигации: бан, капча, пункт меню или экран чата.
private fun navKey(target: NavTarget): Any = when {
    // Priority runs ban, then captcha, then the side-menu item, then the chat screen. A ban key
    // wins even while a menu item is selected.
    target.state.block != null -> "ban"
    target.state.captchaRequired -> "captcha"
    target.menuDest != MenuDest.None -> target.menuDest
    else -> target.state.screen
}

// Глубина текущего экрана: чем больше число, тем «глубже» экран.
private fun navDepth(target: NavTarget): Int = when {
    // Ban (100) sits above captcha (90), and both sit above every menu item. Rewarded and
    // SavedChat (20) are deeper than the other menu items (10), which are deeper than the chat
    // screens (0 to 2).
    target.state.block != null -> 100
    target.state.captchaRequired -> 90
    else -> when (target.menuDest) {
        MenuDest.None -> when (target.state.screen) {
            ChatScreen.Configuring -> 0
            ChatScreen.Searching -> 1
            ChatScreen.InDialog -> 2
        }
        MenuDest.Balance, MenuDest.Saved, MenuDest.Settings, MenuDest.Support -> 10
        MenuDest.Rewarded, MenuDest.SavedChat -> 20
    }
}

/**
 * Корневой composable, связывающий [ChatViewModel] со всеми экранами
 * Configuring / Searching / InDialog + боковым Menu, Saved-чатом и блок-экраном.
 */
@Composable
fun ChatRoot() {
    val themeRepo = koinInject<ThemeRepository>()
    val profileRepo = koinInject<ProfileRepository>()
    val adsRepo = koinInject<AdsRepository>()
    val rulesRepo = koinInject<RulesRepository>()
    val bootstrapApi = koinInject<BootstrapApi>()
    val dark by themeRepo.darkTheme.collectAsState()
    val rulesAccepted by rulesRepo.hasAccepted.collectAsState()

    // Системный UriHandler для открытия ссылок.
    val uriHandler = LocalUriHandler.current

    val savedApi = koinInject<SavedApi>()
    val captchaApi = koinInject<CaptchaApi>()
    val referralApi = koinInject<ReferralApi>()
    val rewardApi = koinInject<RewardApi>()
    // The initializer runs only when no ChatViewModel is already stored for this owner, so the
    // controller and its state outlive recompositions.
    val chatViewModel = viewModel<ChatViewModel> {
        ChatViewModel(
            ChatController(
                profile = profileRepo,
                adsRepo = adsRepo,
                api = bootstrapApi,
                savedApi = savedApi,
                captchaApi = captchaApi,
                referralApi = referralApi,
            ),
        )
    }
    val controller = chatViewModel.controller

    val chatState by controller.state.collectAsState()

    val drawerOpen = remember { mutableStateOf(false) }
    // Активный пункт боковой шторки. Default = None → обычный flow.
    val menuDest = remember { mutableStateOf(MenuDest.None) }
    // Какой тред открыт во вкладке [SavedChat]. null = показываем список
    // сохранённых диалогов; non-null = конкретное открытое окно.
    val openThreadId = remember { mutableStateOf<String?>(null) }
    // Черновик сообщения в окне сохранённого чата.
    val savedChatDraft = remember { mutableStateOf("") }

    // Модалки; показываются, пока флаг стоит в true.
    val rulesOpen = remember { mutableStateOf(false) }
    val endSheetOpen = remember { mutableStateOf(false) }
    val reportOpen = remember { mutableStateOf(false) }
    val savedMenuOpen = remember { mutableStateOf(false) }

    // Captcha-challenge оверлей. false — не показывается.
    val captchaChallenge = remember { mutableStateOf(false) }
    val rewardScope = rememberCoroutineScope()
    val rewardLeft = remember { mutableStateOf(0) }  // сколько раз сегодня
    // Starts at 6, and rewardLeft starts at 0 until the server reports a remaining count.
    val rewardDailyLimit = remember { mutableStateOf(6) }
    val rewardWatching = remember { mutableStateOf(false) }
    val rewardProgress = remember { mutableStateOf(0f) }
    val rewardRequiredMs = remember { mutableStateOf(0) }
    val rewardStatusText = remember { mutableStateOf("Готово к показу") }
    val rewardJob = remember { mutableStateOf<Job?>(null) }
    val rewardCaptchaPending = remember { mutableStateOf(false) }
    val rewardSignals = remember {
        // All flags start false and the number at 0 until the ad or a captcha token supplies real
        // signals.
        mutableStateOf(RewardBrowserSignals(false, false, false, 0f, false, false, false))
    }

    val toast = rememberToastHostState()

    // Останавливает просмотр rewarded-рекламы и показывает причину тостом.
    fun stopReward(message: String) {
        // Cancelling the job also ends any cooldown wait launched into it from onError.
        rewardJob.value?.cancel()
        rewardJob.value = null
        rewardWatching.value = false
        rewardProgress.value = 0f
        toast.show(ToastRequest(message))
    }

    // Сообщения от контроллера показываем тостом.
    LaunchedEffect(controller) {
        controller.events.collect { message ->
            toast.show(ToastRequest(message))
        }
    }

    // Флаг показа межстраничной рекламы; запросы приходят из контроллера.
    val interstitialActive = remember { mutableStateOf(false) }
    LaunchedEffect(controller) {
        // Each request reads the current state when it arrives. A request rejected here is
        // dropped, not queued for later.
        controller.interstitialRequests.collect { req ->
            // Не показываем при блокировке, капче, просмотре rewarded,
            // предложении сохранения и непрочитанных предупреждениях.
            if (chatState.block != null) return@collect
            if (captchaChallenge.value || rewardWatching.value) return@collect
            if (chatState.dialog?.saveStatus == online.galrozo.messenger.feature.chat.SaveStatus.ProposedByPartner) return@collect
            if (chatState.warnings.isNotEmpty()) return@collect
            interstitialActive.value = true
        }
    }

    // Нет ли поверх экрана оверлеев, которым мешала бы реклама.
    val adsOverlayFree = chatState.block == null &&
        !captchaChallenge.value &&
        !rewardWatching.value &&
        !interstitialActive.value &&
        !rulesOpen.value &&
        !endSheetOpen.value &&
        !reportOpen.value &&
        !savedMenuOpen.value &&
        chatState.dialog?.saveStatus != online.galrozo.messenger.feature.chat.SaveStatus.ProposedByPartner &&
        chatState.warnings.isEmpty()
    // The banner follows the same overlay rules and is also hidden while the side drawer is open.
    val adBannerVisible = adsOverlayFree && !drawerOpen.value

    // Системная кнопка «Назад» закрывает верхний оверлей или возвращает
    // на шаг назад; при обязательной капче навигация назад отключена.
    val canHandleBack = chatState.block == null &&
        (
            captchaChallenge.value ||
            rulesOpen.value ||
            endSheetOpen.value ||
            reportOpen.value ||
            savedMenuOpen.value ||
                // На ProposedByPartner back закрывает модал так же, как «✕».
                chatState.dialog?.saveStatus == online.galrozo.messenger.feature.chat.SaveStatus.ProposedByPartner ||
            (
                !chatState.captchaRequired &&
                    (
                        drawerOpen.value ||
                        menuDest.value != MenuDest.None ||
                        chatState.screen == ChatScreen.InDialog ||
                        chatState.screen == ChatScreen.Searching
                    )
            )
        )
    // Branch order is the close priority, topmost first. canHandleBack has to list the same
    // conditions, otherwise the handler is enabled with nothing to do. While blocked, back is
    // never handled here.
    PlatformBackHandler(enabled = canHandleBack) {
        when {
            captchaChallenge.value -> captchaChallenge.value = false
            rulesOpen.value -> rulesOpen.value = false
            endSheetOpen.value -> endSheetOpen.value = false
            reportOpen.value -> reportOpen.value = false
            savedMenuOpen.value -> savedMenuOpen.value = false
            // Back on a partner's save proposal declines it, the same as the modal's close and
            // decline buttons.
            chatState.dialog?.saveStatus == online.galrozo.messenger.feature.chat.SaveStatus.ProposedByPartner ->
                controller.declineSave()
            chatState.captchaRequired -> controller.dismissCaptcha()
            drawerOpen.value -> drawerOpen.value = false
            // From an open saved thread, back goes one step to the saved list rather than to the
            // chat flow.
            menuDest.value == MenuDest.SavedChat -> {
                openThreadId.value = null
                menuDest.value = MenuDest.Saved
            }
            menuDest.value != MenuDest.None -> menuDest.value = MenuDest.None
            chatState.screen == ChatScreen.InDialog -> controller.closeDialog()
            chatState.screen == ChatScreen.Searching -> controller.cancel()
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(TetTheme.colors.bgSunken),
        contentAlignment = Alignment.TopStart,
    ) {
    TetAdaptiveScaffold(
        sidebar = {
            LeftSidebar(
                activeDest = menuDest.value,
                isSearching = chatState.screen == ChatScreen.Searching,
                onStartAnonymous = {
                    drawerOpen.value = false
                    menuDest.value = MenuDest.None
                    if (chatState.screen == ChatScreen.Searching) controller.cancel()
                    controller.start(isMale = chatState.profile.isMale)
                },
                onNavigate = { dest ->
                    drawerOpen.value = false
                    when (dest) {
                        // The side effect for the chosen item runs before menuDest switches, and
                        // choosing None calls returnFromModule.
                        MenuDest.Balance -> controller.refreshBalance()
                        MenuDest.Saved -> controller.openSaved()
                        MenuDest.Support -> controller.openSupportChat()
                        MenuDest.Rewarded, MenuDest.Settings, MenuDest.SavedChat -> {}
                        MenuDest.None -> controller.returnFromModule()
                    }
                    menuDest.value = dest
                },
            )
        },
        sidebarOpen = drawerOpen.value,
        onBackdropTap = { drawerOpen.value = false },
        edgeToEdge = true,
    ) {
        // Menu items Balance, Saved, SavedChat, Settings and Support replace the chat flow.
        // Rewarded and None both show it.
        when (menuDest.value) {
            MenuDest.Balance ->
                BalanceScreen(
                    stars = chatState.balance.stars,
                    starsPending = chatState.balance.starsPending,
                    coins = chatState.balance.coins,
                    coinsPending = chatState.balance.coinsPending,
                    onPurchaseStars = { pkg -> controller.purchaseStars(pkg.id) },
                    onPurchaseCoins = { pkg -> controller.purchaseCoins(pkg.id) },
                    onResolvePurchase = { controller.resolvePurchase(it) },
                    onCancelPurchase = { controller.cancelPurchase() },
                    onSpendCoins = { code ->
                        controller.spendCoins(PremiumPrices.COST_FILTER_BY_COUNTRY)
                        toast.show(ToastRequest("Фильтр по стране применится при следующем подборе"))
                    },
                    onMenu = { menuDest.value = MenuDest.None },
                    onSubscriptionUsed = {
                        controller.refreshBalance()
                    },
                    isProfileReady = chatState.profileLoaded,
                )
            MenuDest.Saved ->
                SavedScreen(
                    onOpen = { item ->
                        // Открываем тред и переключаемся на окно сохранённого чата.
                        controller.openSavedThread(item.threadId)
                        openThreadId.value = item.threadId
                        menuDest.value = MenuDest.SavedChat
                    },
                    onMenu = { menuDest.value = MenuDest.None },
                    isProfileReady = chatState.profileLoaded,
                )
            MenuDest.SavedChat -> {
                val saved = chatState.saved
                val currentThread = saved.currentThread
                SavedChatScreen(
                    thread = currentThread,
                    me = chatState.socketId,
                    messages = saved.messages[saved.openThread] ?: emptyList(),
                    draft = savedChatDraft.value,
                    onDraftChange = { savedChatDraft.value = it },
                    onSend = { text ->
                        controller.sendSaved(saved.openThread, text)
                        // Сразу очищаем черновик, не дожидаясь эха в `messages`.
                        savedChatDraft.value = ""
                    },
                    onBack = {
                        menuDest.value = MenuDest.Saved
                        openThreadId.value = null
                    },
                    onMore = { savedMenuOpen.value = true },
                    isConnecting = saved.isConnecting,
                    isProfileReady = chatState.profileLoaded,
                    onPartnerPickAction = { action ->
                        controller.partnerPickAction(action)
                    },
                    menuOpen = savedMenuOpen.value,
                    onCloseMenu = { savedMenuOpen.value = false },
                )
            }
            MenuDest.Settings ->
                SettingsScreen(
                    userProfile = chatState.profile,
                    premiumUntil = chatState.premiumUntil,
                    autoSaveChats = chatState.autoSaveChats,
                    lang = chatState.lang,
                    preSearchAccepted = chatState.preSearchAccepted,
                    effectiveIsMale = chatState.effectiveIsMale,
                    onProfileChange = controller::setProfile,
                    onCommitProfile = controller::commitProfileSave,
                    onPremiumUntilChange = controller::setPremiumUntil,
                    onAutoSaveChatsChange = controller::setAutoSaveChats,
                    onLangChange = controller::setLang,
                    onPreSearchAcceptedChange = controller::setPreSearchAccepted,
                    onMenu = { menuDest.value = MenuDest.None },
                    onQueueMode = controller::setQueueMode,
                    isProfileReady = chatState.profileLoaded,
                    onEnsureReferralCode = controller::ensureReferralCode,
                    onActivateReferral = controller::activateReferral,
                    onGoBalance = {
                        menuDest.value = MenuDest.Balance
                        controller.refreshBalance()
                    },
                    onShowConfirm = { text -> toast.show(ToastRequest(text, ToastKind.SUCCESS)) },
                    onLocalToast = { text ->
                        toast.show(
                            ToastRequest(
                                text,
                                kind = if (text.startsWith("Не получилось")) {
                                    // A text starting with the failure prefix shows as an error;
                                    // any other text shows as success.
                                    ToastKind.ERROR
                                } else {
                                    ToastKind.SUCCESS
                                },
                            ),
                        )
                    },
                )
            MenuDest.Support ->
                SupportChatScreen(
                    isAdmin = chatState.isAdmin,
                    thread = chatState.adminView.selectedThread,
                    messages = if (chatState.isAdmin) chatState.adminView.selectedMessages
                                else chatState.supportChat.messages,
                    threads = chatState.adminView.threads,
                    onSend = controller::sendSupportMessage,
                    onBack = { menuDest.value = MenuDest.None },
                    onSelectThread = controller::selectAdminThread,
                    isProfileReady = chatState.profileLoaded,
                )
            MenuDest.Rewarded,
            MenuDest.None ->
                when {
                    // A captcha requirement replaces only the Configuring and Searching screens.
                    // An open dialog stays on screen.
                    chatState.captchaRequired && chatState.screen != ChatScreen.InDialog ->
                        online.galrozo.messenger.screens.CaptchaScreen(
                            onSuccess = { controller.captchaSolved() },
                            onDismiss = { controller.dismissCaptcha() },
                        )
                    chatState.screen == ChatScreen.InDialog ->
                        DialogScreen(
                            state = chatState.dialog
                                ?: online.galrozo.messenger.feature.chat
                                    .emptyDialogState(),
                            onSend = { controller.sendDialog(it) },
                            onEnd = { controller.closeDialog() },
                            onLeaveDialog = { controller.closeDialog() },
                            onToggleSave = {
                                if (chatState.dialog?.saveStatus == online.galrozo.messenger.feature.chat.SaveStatus.Saved) {
                                    // An already saved dialog opens the end sheet with delete and
                                    // save choices; otherwise a save is proposed to the partner.
                                    endSheetOpen.value = true
                                } else {
                                    controller.proposeSaveDialog()
                                }
                            },
                            onReport = { reportOpen.value = true },
                            onTyping = { controller.dialogTyping(it) },
                            isProfileReady = chatState.profileLoaded,
                            adBannerVisible = adBannerVisible,
                        )
                    chatState.screen == ChatScreen.Searching ->
                        SearchingScreen(
                            phase = chatState.phase,
                            onCancel = { controller.cancel() },
                            onMenu = { drawerOpen.value = true },
                            isPremium = chatState.isPremium,
                            calibrateAgePct = chatState.calibrateAgePct,
                            calibrateMaleRatio = chatState.calibrateMaleRatio,
                            calibrateCities = chatState.calibrateCities,
                            calibrateCountriesCount = chatState.calibrateCountriesCount,
                            lang = chatState.lang,
                            adBannerVisible = adBannerVisible,
                        )
                    else ->
                        ConfigurationScreen(
                            query = chatState.query,
                            profile = chatState.profile,
                            isPremium = chatState.isPremium,
                            preSearchAccepted = chatState.preSearchAccepted,
                            previewSnapshot = chatState.previewSnapshot,
                            previewCounts = chatState.previewCounts,
                            onQueryChange = controller::setQuery,
                            onProfileChange = controller::setProfile,
                            onStart = { controller.start(isMale = chatState.profile.isMale) },
                            onOpenMenu = { drawerOpen.value = true },
                            isProfileReady = chatState.profileLoaded,
                            lang = chatState.lang,
                            adBannerVisible = adBannerVisible,
                        )
                }
        }
    }

    // While a ban is active none of these modals is composed, so their open flags have no effect.
    if (chatState.block == null) {
        // On accept the rules are persisted first, then the controller is told, then the modal
        // closes.
        RulesModal(
            visible = rulesOpen.value,
            onAccept = {
                rulesRepo.accept()
                controller.rulesAccepted()
                rulesOpen.value = false
            },
            onDismiss = { rulesOpen.value = false },
        )
        EndSheet(
            visible = endSheetOpen.value,
            isSaved = chatState.dialog?.saveStatus == SaveStatus.Saved,
            onDismiss = { endSheetOpen.value = false },
            onDelete = {
                controller.deleteCurrentDialog()
                endSheetOpen.value = false
            },
            onSave = {
                controller.confirmSave()
                endSheetOpen.value = false
            },
        )
        ReportModal(
            visible = reportOpen.value,
            onDismiss = { reportOpen.value = false },
            onSubmit = { category ->
                controller.report(category)
                reportOpen.value = false
            },
        )
        // Visibility comes from the dialog's save status, not a local flag. The modal closes only
        // once the controller changes that status.
        SaveProposeModal(
            // Оба пути («✕» и «Отклонить») зовут один declineSave.
            visible = chatState.dialog?.saveStatus == SaveStatus.ProposedByPartner,
            onAccept = { controller.acceptSave() },
            onDecline = { controller.declineSave() },
            onDismiss = { controller.declineSave() },
        )
        SavedMenuSheet(
            visible = savedMenuOpen.value,
            onClose = { savedMenuOpen.value = false },
            onSaved = {
                // Закрываем текущее окно (SavedChatScreen) и уходим на список.
                savedMenuOpen.value = false
                openThreadId.value = null
                menuDest.value = MenuDest.Saved
            },
            onDelete = {
                // Удаляем открытый тред и возвращаемся к списку.
                savedMenuOpen.value = false
                val threadId = openThreadId.value
                if (threadId != null) controller.deleteSavedThread(threadId)
                openThreadId.value = null
                menuDest.value = MenuDest.Saved
            },
        )

        val firstWarning = chatState.warnings.firstOrNull()
        // Последний текст предупреждения: остаётся, пока модал закрывается
        // после того, как warning убран из списка. Меняется только при
        // новом warning'е.
        val lastWarningMessage = remember { mutableStateOf("") }
        if (firstWarning != null) {
            lastWarningMessage.value = firstWarning.message
        }
        WarningModal(
            visible = firstWarning != null,
            message = lastWarningMessage.value,
            onAck = {
                firstWarning?.let { controller.ackWarning(it.id) }
            },
        )
    }

    // Оверлей капчи поверх всего контента.
    if (captchaChallenge.value) {
        // Placed after the scaffold and modals inside the same Box, so it covers them.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(TetTheme.colors.bgBase)
                .windowInsetsPadding(androidx.compose.foundation.layout.WindowInsets.safeDrawing),
        ) {
            val clientKey = BuildKonfig.CAPTCHA_CLIENT_KEY
            PlatformCaptcha(
                siteKey = clientKey,
                onToken = { token ->
                    captchaChallenge.value = false
                    val parts = token.split('|')
                    val runToken = if (rewardCaptchaPending.value && parts.size == 3) parts[0] else token
                    val signalRaw = if (rewardCaptchaPending.value && parts.size == 3) parts[1] else ""
                    val answer = if (rewardCaptchaPending.value && parts.size == 3) parts[2].toIntOrNull() else null
                    runCatching { kotlinx.serialization.json.Json.decodeFromString<RewardBrowserSignals>(signalRaw) }.onSuccess {
                        rewardSignals.value = it
                    }
                    controller.sendRewardToken(
                        token = runToken,
                        answer = answer,
                        onAllowed = { duration, known ->
                            rewardScope.launch {
                                // A failed complete call gives null instead of throwing.
                                val credited = runCatching { rewardApi.complete(runToken, answer, rewardSignals.value, duration) }.getOrNull()
                                // The server's remaining count wins. Without it, a known view
                                // decrements locally with a floor of zero, so 1 becomes 0 and 0
                                // stays 0.
                                if (credited != null) rewardLeft.value = credited.remainingToday else if (known) rewardLeft.value = (rewardLeft.value - 1).coerceAtLeast(0)
                                rewardProgress.value = 1f
                                rewardStatusText.value = "Баллы начислены"
                                toast.show(ToastRequest("Баллы начислены.", ToastKind.SUCCESS))
                            }
                        },
                        onError = { message, cooldown, ticket, needsCaptcha, ms ->
                            rewardWatching.value = false
                            rewardProgress.value = 0f
                            rewardStatusText.value = if ((rewardCaptchaPending.value || !needsCaptcha) && ticket == null) "Капча не пройдена" else "Готово к показу"
                            rewardCaptchaPending.value = needsCaptcha
                            if (ms != null) rewardRequiredMs.value = ms
                            toast.show(ToastRequest(message, if (cooldown != null || ticket != null) ToastKind.ERROR else ToastKind.WARNING))
                            if (cooldown != null) rewardJob.value = rewardScope.launch { kotlinx.coroutines.delay(cooldown * 1000L) }
                        },
                    )
                    rewardCaptchaPending.value = false
                },
                onDismiss = {
                    captchaChallenge.value = false
                    rewardCaptchaPending.value = false
                },
            )
        }
    }

    // Rewarded- и interstitial-реклама поверх текущей вкладки.
    PlatformRewardedAd(
        active = rewardWatching.value,
        durationMs = rewardRequiredMs.value,
        onBrowserSignals = { rewardSignals.value = it },
        onCompletionCandidate = { if (!rewardSignals.value.sdkRewarded) stopReward("Просмотр отменён") },
        onStop = { stopReward(it) },
    )
    // The creative is read from AdsConfigStore.current at each recomposition.
    PlatformInterstitialAd(
        active = interstitialActive.value,
        creative = AdsConfigStore.current.interstitial,
        onDismiss = { interstitialActive.value = false },
    )

    // Тосты последнего уровня z-order поверх контента и навбара.
    ToastHost(toast, modifier = Modifier.fillMaxSize().windowInsetsPadding(WindowInsets.navigationBars))
    }
}
