/*
 * Connects the chat ViewModel's controller to every chat screen, the side drawer, the modals, a
 * captcha overlay and the rewarded and interstitial ads. ChatRoot keeps UI-only state in
 * remembered MutableState holders, such as drawer and modal flags, the menu destination, the open
 * saved thread and the reward progress. It passes the holders themselves to plain helper
 * functions, so callbacks read and write the current values at click time. Each frame builds a
 * NavTarget from controller state plus the local menu state, and AnimatedContent switches screens
 * by navKey and picks the slide direction by navDepth. The rewarded flow runs in one coroutine:
 * startReward opens a server session, sends timed pulses, then finishes; if the server asks for a
 * captcha, onCaptchaSolved verifies the token and calls startReward again.
 */
package online.galrozo.messenger.feature.chat

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.viewModel
import co.touchlab.kermit.Logger
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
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
import online.galrozo.messenger.designsystem.theme.tetNavTransition
import online.galrozo.messenger.model.Gender
import online.galrozo.messenger.model.SavedThread
import online.galrozo.messenger.model.SearchFilters
import online.galrozo.messenger.platform.PlatformBackHandler
import online.galrozo.messenger.platform.copyToClipboard
import online.galrozo.messenger.platform.inviteUrl
import online.galrozo.messenger.reward.PlatformRewardedAd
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
import online.galrozo.messenger.screens.overlays.AppDrawerPanel
import online.galrozo.messenger.screens.overlays.EndSheet
import online.galrozo.messenger.screens.overlays.ReportModal
import online.galrozo.messenger.screens.overlays.RulesModal
import online.galrozo.messenger.screens.overlays.SaveProposeModal
import online.galrozo.messenger.screens.overlays.SavedMenuSheet
import online.galrozo.messenger.screens.overlays.ToastHost
import online.galrozo.messenger.screens.overlays.ToastHostState
import online.galrozo.messenger.screens.overlays.WarningModal
import online.galrozo.messenger.screens.overlays.rememberToastHostState
import online.galrozo.protocol.RewardBrowserSignals
import online.galrozo.protocol.RewardFinishRequest
import online.galrozo.protocol.RewardPulseRequest
import org.koin.compose.koinInject

/** Where "Помощь и контакты" leads. */
private const val SUPPORT_URL = "https://support-site.example/support/"

// Ключ текущего экрана для навигации: бан, капча, пункт меню или экран чата.
private fun navKey(target: NavTarget): Any = when {
    // The branch order sets the priority: a block hides everything, then a required captcha, then
    // any menu destination, then the chat screen. Only a change of this key starts a transition. A
    // new message inside InDialog keeps the key ChatScreen.InDialog and does not animate.
    // Switching between saved threads keeps MenuDest.SavedChat, because openThreadId is not part
    // of the key.
    target.state.block != null -> "ban"
    target.state.captchaRequired -> "captcha"
    target.menuDest != MenuDest.None -> target.menuDest
    else -> target.state.screen
}

// Глубина текущего экрана: чем больше число, тем «глубже» экран.
private fun navDepth(target: NavTarget): Int = when {
    // chatContent slides forward when the target depth is greater than or equal to the current
    // depth, and slides back otherwise. Configuring (0) to Searching (1) slides forward, and
    // Rewarded (20) to Balance (10) slides back. Balance to Settings (10 to 10) also counts as
    // forward because of the >= test.
    target.state.block != null -> 100
    target.state.captchaRequired -> 90
    else -> when (target.menuDest) {
        // This when has no else branch, so adding a ChatScreen value fails to compile until it
        // gets a depth here.
        MenuDest.None -> when (target.state.screen) {
            ChatScreen.Configuring -> 0
            ChatScreen.Searching -> 1
            ChatScreen.InDialog -> 2
        }
        // All first-level drawer destinations share one depth, so moving between them always
        // slides forward.
        MenuDest.Balance, MenuDest.Saved, MenuDest.Settings, MenuDest.Support -> 10
        // Rewarded and SavedChat are only reached from Balance and Saved, so they sit one level
        // deeper than those.
        MenuDest.Rewarded, MenuDest.SavedChat -> 20
    }
}

/**
 * Корневой composable, связывающий [ChatViewModel] со всеми экранами
 * Configuring / Searching / InDialog + боковым Menu, Saved-чатом и блок-экраном.
 */
@Composable
fun ChatRoot() {
    // Dependencies come from Koin. The repositories and APIs are passed to the ViewModel factory
    // and to the helper functions.
    val themeRepo = koinInject<ThemeRepository>()
    val profileRepo = koinInject<ProfileRepository>()
    val adsRepo = koinInject<AdsRepository>()
    val rulesRepo = koinInject<RulesRepository>()
    val bootstrapApi = koinInject<BootstrapApi>()
    // collectAsState returns a State object, which is handed to helpers so they read the theme and
    // rules flags when they are invoked.
    val darkHolder = themeRepo.darkTheme.collectAsState()
    val rulesAcceptedHolder = rulesRepo.hasAccepted.collectAsState()

    // Системный UriHandler для открытия ссылок.
    val uriHandler = LocalUriHandler.current

    val savedApi = koinInject<SavedApi>()
    val captchaApi = koinInject<CaptchaApi>()
    val referralApi = koinInject<ReferralApi>()
    val rewardApi = koinInject<RewardApi>()
    // The factory lambda runs only when the ViewModelStoreOwner has no ChatViewModel yet. Later
    // recompositions reuse the stored instance and its dependencies.
    val chatViewModel = viewModel {
        createChatViewModel(profileRepo, adsRepo, bootstrapApi, savedApi, captchaApi, referralApi, this)
    }
    val controller = chatViewModel.controller

    // The State object goes to helpers and callbacks, which read the live value. The delegated
    // chatState is the value for this composition and drives the conditions below.
    val chatStateHolder = controller.state.collectAsState()
    val chatState by chatStateHolder

    // These holders use remember, not rememberSaveable. They survive recomposition but are reset
    // when this composition is recreated.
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
    // This scope belongs to this composition. When ChatRoot leaves composition, the scope is
    // cancelled, and so is any reward job launched in it.
    val rewardScope = rememberCoroutineScope()
    // The remaining count starts at 0 and the limit at 6. They stay that way until
    // refreshRewardStatus or a successful start response overwrites them.
    val rewardLeft = remember { mutableStateOf(0) }  // сколько раз сегодня
    val rewardDailyLimit = remember { mutableStateOf(6) }
    val rewardWatching = remember { mutableStateOf(false) }
    val rewardProgress = remember { mutableStateOf(0f) }
    // The required watch time stays 0 until startReward takes minActiveMs from the start response.
    val rewardRequiredMs = remember { mutableStateOf(0) }
    val rewardStatusText = remember { mutableStateOf("Готово к показу") }
    // Holds the running reward coroutine. startReward returns early while this job is active, and
    // stopReward cancels it.
    val rewardJob = remember { mutableStateOf<Job?>(null) }
    // Set when the captcha overlay was opened by the reward start rather than by the chat session.
    // onCaptchaSolved uses it to decide where the token goes.
    val rewardCaptchaPending = remember { mutableStateOf(false) }
    // Starts with every flag false and a visible ratio of 0. PlatformRewardedAd replaces it
    // through onSignals, and each pulse and finish request sends the latest value.
    val rewardSignals = remember {
        mutableStateOf(RewardBrowserSignals(false, false, false, 0f, false, false, false))
    }

    val toast = rememberToastHostState()

    // Останавливает просмотр rewarded-рекламы и показывает причину тостом.
    fun stopReward(message: String) {
        // This local version always shows a toast. It is used by the rewarded ad's close and error
        // callbacks. Cancelling the job also triggers startReward's finally block, which writes
        // the same reset values a second time.
        rewardJob.value?.cancel()
        rewardJob.value = null
        rewardWatching.value = false
        rewardProgress.value = 0f
        toast.show(message)
    }

    // Сообщения от контроллера показываем тостом.
    LaunchedEffect(controller) {
        // Runs for as long as the composition holds this controller and restarts if the controller
        // instance changes. Every emitted string becomes one toast.
        controller.events.collect(ChatRootToastCollector(toast))
    }

    // Флаг показа межстраничной рекламы; запросы приходят из контроллера.
    val interstitialActive = remember { mutableStateOf(false) }
    LaunchedEffect(controller) {
        // Each request is checked against the current state when it arrives. A request rejected
        // here is dropped, not queued, so it is not shown after the blocking overlay closes.
        controller.interstitialRequests.collect { req ->
            // Не показываем при блокировке, капче, просмотре rewarded,
            // предложении сохранения и непрочитанных предупреждениях.
            if (chatState.block != null) return@collect
            if (captchaChallenge.value || rewardWatching.value) return@collect
            if (chatState.dialog?.saveStatus == online.galrozo.messenger.feature.chat.SaveStatus.ProposedByPartner) return@collect
            if (chatState.warnings.isNotEmpty()) return@collect
            // The ad stays shown until PlatformInterstitialAd calls onClosed, which clears this
            // flag.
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
    // The content banner also needs the drawer closed. The drawer panel gets adsOverlayFree
    // instead, because its own banner is shown while the drawer is open.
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
    // The enabled conditions mirror the branch order in handleBack, so the handler is active only
    // when handleBack has something to do. On Configuring with no overlay, menu or open drawer,
    // canHandleBack is false and this handler does not receive the press. While blocked it is
    // always false.
    PlatformBackHandler(enabled = canHandleBack) {
        // handleBack gets the holders rather than their values, so it sees the state at the moment
        // of the press.
        handleBack(
            controller, captchaChallenge, rulesOpen, endSheetOpen, reportOpen, savedMenuOpen, chatStateHolder,
            drawerOpen, menuDest, openThreadId, rewardJob, rewardWatching, rewardProgress, toast,
        )
    }

    // Children of this Box are drawn in order, so each later one covers the earlier ones: the
    // scaffold, then the modals, the captcha overlay, the ad layers and finally the toasts.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(TetTheme.colors.bgSunken),
        contentAlignment = Alignment.TopStart,
    ) {
    // permanent comes from the adaptive scaffold. The content uses it to hide the menu button when
    // the drawer is always visible.
    TetAdaptiveScaffold(
        drawerPanel = {
            drawerContent(controller, toast, chatStateHolder, adsOverlayFree, drawerOpen, menuDest, rulesOpen)
        },
        drawerOpen = drawerOpen.value,
        onDismissDrawer = { drawerOpen.value = false },
    ) { permanent ->
        chatContent(
            chatStateHolder, menuDest, openThreadId, toast, controller, rewardScope, rewardApi, themeRepo, darkHolder,
            uriHandler, rulesAcceptedHolder, adBannerVisible, captchaChallenge, rewardLeft, rewardDailyLimit,
            rewardStatusText, rewardWatching, rewardProgress, rewardJob, rewardCaptchaPending, rewardRequiredMs,
            rewardSignals, savedChatDraft, savedMenuOpen, drawerOpen, rulesOpen, reportOpen, endSheetOpen, permanent,
        )
    }

    // While a block is active, none of these modals or warnings are composed, so only the block
    // screen and the layers below can appear.
    if (chatState.block == null) {
        // Accepting the rules saves the acceptance and starts the search right away, so a start
        // that was held back for the rules continues without a second tap.
        RulesModal(
            visible = rulesOpen.value,
            onAccept = { onRulesAccepted(rulesRepo, controller, rulesOpen) },
            onClose = { rulesOpen.value = false },
        )
        // alreadySaved is derived from the dialog's saveStatus. The sheet's Save and End actions
        // close the sheet before calling the controller.
        EndSheet(
            visible = endSheetOpen.value,
            alreadySaved = chatState.dialog?.saveStatus == SaveStatus.Saved,
            onClose = { endSheetOpen.value = false },
            onEnd = { onCloseDialog(controller, endSheetOpen) },
            onSave = { onProposeSave(controller, endSheetOpen) },
        )
        ReportModal(
            visible = reportOpen.value,
            onClose = { reportOpen.value = false },
            onSend = { reason -> onReport(controller, reportOpen, reason) },
        )
        // Visibility comes from controller state, not from a local flag. The modal closes only
        // when the controller moves saveStatus away from ProposedByPartner.
        SaveProposeModal(
            // Оба пути («✕» и «Отклонить») зовут один declineSave.
            visible = chatState.dialog?.saveStatus == SaveStatus.ProposedByPartner,
            onAccept = { controller.acceptSave() },
            onDecline = { controller.declineSave() },
            onClose = { controller.declineSave() },
        )
        // Leaving only returns to the list, while deleting also asks the controller to remove the
        // thread. Both paths clear openThreadId so SavedChat does not point at a closed thread.
        SavedMenuSheet(
            visible = savedMenuOpen.value,
            onClose = { savedMenuOpen.value = false },
            onLeave = {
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

        // Warnings are shown one at a time, first in the list first. Acknowledging one lets the
        // next one, if any, take its place.
        val firstWarning = chatState.warnings.firstOrNull()
        // Последний текст предупреждения: остаётся, пока модал закрывается
        // после того, как warning убран из списка. Меняется только при
        // новом warning'е.
        val lastWarningMessage = remember { mutableStateOf("") }
        // This runs during composition each time a warning is present. When the list becomes
        // empty, the previous text is kept, so the closing modal still shows the text it had.
        if (firstWarning != null) {
            lastWarningMessage.value = firstWarning.message
        }
        // onAck uses the warning captured in this composition. When warnings is empty,
        // firstWarning is null and acknowledging does nothing.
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
        // The overlay fills the screen and pads for system bars. It is shown for both the
        // chat-session captcha and the reward captcha.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(TetTheme.colors.bgBase)
                .windowInsetsPadding(androidx.compose.foundation.layout.WindowInsets.safeDrawing),
        ) {
            // The client key comes from the generated build configuration.
            val clientKey = BuildKonfig.CAPTCHA_CLIENT_KEY
            // Cancelling clears both flags, so a later captcha opened from the chat screen is not
            // mistaken for a reward captcha.
            PlatformCaptcha(
                clientKey = clientKey,
                onToken = { token ->
                    onCaptchaSolved(
                        rewardScope, controller, rewardCaptchaPending, captchaApi, toast, captchaChallenge, rewardJob,
                        rewardApi, rewardLeft, rewardDailyLimit, rewardStatusText, rewardRequiredMs, rewardWatching,
                        rewardSignals, rewardProgress, token,
                    )
                },
                onCancel = {
                    captchaChallenge.value = false
                    rewardCaptchaPending.value = false
                },
                modifier = Modifier.fillMaxSize(),
            )
        }
    }

    // Rewarded- и interstitial-реклама поверх текущей вкладки.
    PlatformRewardedAd(
        active = rewardWatching.value,
        requiredMs = rewardRequiredMs.value,
        onSignals = { rewardSignals.value = it },
        onClosed = { if (!rewardSignals.value.sdkRewarded) stopReward("Просмотр отменён") },
        onError = { stopReward(it) },
        modifier = Modifier,
    )
    // Clearing the flag on close allows the next interstitial request to show an ad again.
    PlatformInterstitialAd(
        active = interstitialActive.value,
        config = AdsConfigStore.current.interstitial,
        onClosed = { interstitialActive.value = false },
    )

    // Тосты последнего уровня z-order поверх контента и навбара.
    ToastHost(toast, modifier = Modifier.fillMaxSize().windowInsetsPadding(WindowInsets.navigationBars))
    }
}

/**
 * Reads the current value at call time. The theme toggles use it to compute the opposite value.
 */
private fun readDark(dark: State<Boolean>): Boolean = dark.value

private fun readRulesAccepted(acc: State<Boolean>): Boolean = acc.value

/**
 * Called only from the viewModel factory in ChatRoot. It builds the ViewModel from the injected
 * repositories and APIs.
 */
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

/**
 * Returns the latest controller state when called. Callbacks use it instead of the composition's
 * snapshot, so a click acts on the newest filters, shareKey or userId.
 */
internal fun chatState(s: State<ChatState>): ChatState = s.value

/**
 * Each read and write helper below only gets or sets .value on its holder. A write schedules
 * recomposition of everything that read that holder.
 */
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

private fun readRewardStatusText(s: MutableState<String>): String = s.value

private fun writeRewardStatusText(s: MutableState<String>, v: String) { s.value = v }

private fun readRewardJob(s: MutableState<Job?>): Job? = s.value

private fun writeRewardJob(s: MutableState<Job?>, v: Job?) { s.value = v }

private fun readRewardCaptchaPending(s: MutableState<Boolean>): Boolean = s.value

internal fun writeRewardCaptchaPending(s: MutableState<Boolean>, v: Boolean) { s.value = v }

private fun readRewardSignals(s: MutableState<RewardBrowserSignals>): RewardBrowserSignals =
    s.value

private fun writeRewardSignals(s: MutableState<RewardBrowserSignals>, v: RewardBrowserSignals) {
    s.value = v
}

// Loads the reward status and updates the remaining count, daily limit and, when unavailable, the error text.
private fun refreshRewardStatus(
    scope: CoroutineScope,
    rewardApi: RewardApi,
    rewardLeft: MutableState<Int>,
    rewardDailyLimit: MutableState<Int>,
    rewardStatusText: MutableState<String>,
) {
    // Runs asynchronously in the given scope, so the callers do not wait for it. A null status
    // returns without changing anything. The status text is only replaced when the reward is
    // unavailable and an error is given; for example, available=false with error "E" shows "E",
    // while available=true leaves the old text.
    scope.launch {
        val status = rewardApi.status() ?: return@launch
        writeRewardLeft(rewardLeft, status.remainingToday)
        writeRewardDailyLimit(rewardDailyLimit, status.dailyLimit)
        if (!status.available && status.error != null) {
            writeRewardStatusText(rewardStatusText, status.error)
        }
    }
}

/**
 * Unlike the local stopReward in ChatRoot, the message is optional. handleBack and openBalance
 * call it without one, so leaving the rewarded screen stops playback silently.
 */
private fun stopReward(
    rewardJob: MutableState<Job?>,
    rewardWatching: MutableState<Boolean>,
    rewardProgress: MutableState<Float>,
    toast: ToastHostState,
    message: String? = null,
) {
    // Cancelling the job makes startReward's finally block run. The explicit resets here also
    // cover the case where the job already finished or never started.
    readRewardJob(rewardJob)?.cancel()
    writeRewardJob(rewardJob, null)
    writeRewardWatching(rewardWatching, false)
    writeRewardProgress(rewardProgress, 0f)
    if (message != null) toast.show(message)
}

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
    // Only one step happens per press, checked from the topmost overlay downwards. With the rules
    // modal and the drawer both open, the first press closes the rules and the second closes the
    // drawer.
    if (readCaptchaChallenge(captchaChallenge)) {
        writeCaptchaChallenge(captchaChallenge, false)
    } else if (readRulesOpen(rulesOpen)) {
        writeRulesOpen(rulesOpen, false)
    } else if (readEndSheetOpen(endSheetOpen)) {
        writeEndSheetOpen(endSheetOpen, false)
    } else if (readReportOpen(reportOpen)) {
        writeReportOpen(reportOpen, false)
    } else if (readSavedMenuOpen(savedMenuOpen)) {
        writeSavedMenuOpen(savedMenuOpen, false)
    } else if (chatState(state).dialog?.saveStatus == SaveStatus.ProposedByPartner) {
        controller.declineSave()
    } else if (!chatState(state).captchaRequired) {
        when {
            readDrawerOpen(drawerOpen) -> writeDrawerOpen(drawerOpen, false)
            // Going back from an open saved thread clears its id and returns to the saved list,
            // not to the chat screen.
            readMenuDest(menuDest) == MenuDest.SavedChat -> {
                writeOpenThreadId(openThreadId, null)
                writeMenuDest(menuDest, MenuDest.Saved)
            }
            // Leaving the rewarded screen stops any running view before returning to Balance.
            readMenuDest(menuDest) == MenuDest.Rewarded -> {
                stopReward(rewardJob, rewardWatching, rewardProgress, toast)
                writeMenuDest(menuDest, MenuDest.Balance)
            }
            // Any other destination returns to the chat flow in one step.
            readMenuDest(menuDest) != MenuDest.None -> writeMenuDest(menuDest, MenuDest.None)
            // When the partner has left, back goes to changing the search parameters. Otherwise
            // the dialog is only minimized, and it can be rejoined from the Configuring screen.
            chatState(state).screen == ChatScreen.InDialog -> {
                if (chatState(state).dialog?.partnerLeft == true) {
                    controller.changeParams()
                } else {
                    controller.minimizeDialog()
                }
            }
            // On Configuring with no menu open, no branch applies and the press does nothing.
            chatState(state).screen == ChatScreen.Searching -> controller.stopSearch()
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
    // Tokens and userId are read at composition time for display. The copy callback reads userId
    // again at click time.
    val tokens = chatState(state).tokens
    val userId = chatState(state).userId
    // Rebuilt only when the controller or toast change. Every route closes the drawer first,
    // including unknown routes, which only show a toast. "rules" opens the modal without changing
    // the destination.
    val onNavigate: (String) -> Unit = remember(controller, toast) {
        { route: String ->
            writeDrawerOpen(drawerOpen, false)
            when (route) {
                "support" -> writeMenuDest(menuDest, MenuDest.Support)
                "search" -> writeMenuDest(menuDest, MenuDest.None)
                "balance" -> writeMenuDest(menuDest, MenuDest.Balance)
                "rules" -> writeRulesOpen(rulesOpen, true)
                "settings" -> writeMenuDest(menuDest, MenuDest.Settings)
                "saved_list" -> {
                    // The saved threads are requested before the list screen is shown, so the list
                    // can fill in when the controller updates its state.
                    controller.loadSavedThreads()
                    writeMenuDest(menuDest, MenuDest.Saved)
                }
                else -> toast.show("Раздел в разработке")
            }
        }
    }
    // Reads userId when tapped. If it is null, nothing is copied and no toast is shown.
    val onCopyUserId: () -> Unit = remember(state, toast) {
        {
            chatState(state).userId?.let {
                copyToClipboard(it)
                toast.show("id скопирован")
            }
        }
    }
    // The badge is the sum of unread counts over all saved threads. For example, threads with 2
    // and 3 unread give 5, and an empty list gives 0.
    AppDrawerPanel(
        tokens,
        chatState(state).savedThreads.sumOf { it.unread },
        onNavigate,
        userId = userId,
        onCopyId = onCopyUserId,
        adBannerVisible = adsOverlayFree,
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
    dark: State<Boolean>,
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
    rewardRequiredMs: MutableState<Int>,
    rewardSignals: MutableState<RewardBrowserSignals>,
    savedChatDraft: MutableState<String>,
    savedMenuOpen: MutableState<Boolean>,
    drawerOpen: MutableState<Boolean>,
    rulesOpen: MutableState<Boolean>,
    reportOpen: MutableState<Boolean>,
    endSheetOpen: MutableState<Boolean>,
    permanent: Boolean,
) {
    // Pads for safe drawing insets, so every screen inside starts below the status bar and above
    // the navigation bar.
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
        // Remembered once, so AnimatedContent always gets the same key function.
        val contentKey: (NavTarget) -> Any = remember { { navKey(it) } }
        // A new NavTarget is built on every recomposition from the live state. contentKey compares
        // navKey values, so an update within the same screen recomposes that screen in place
        // without a transition.
        AnimatedContent(
            targetState = NavTarget(chatState(state), readMenuDest(menuDest), readOpenThreadId(openThreadId)),
            modifier = Modifier.fillMaxSize().clipToBounds(),
            transitionSpec = transitionSpec,
            label = "screen",
            contentKey = contentKey,
        ) { target ->
            chatRootTarget(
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
                target,
            )
        }
    }
}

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
    rewardRequiredMs: MutableState<Int>,
    rewardSignals: MutableState<RewardBrowserSignals>,
    openThreadId: MutableState<String?>,
    savedChatDraft: MutableState<String>,
    savedMenuOpen: MutableState<Boolean>,
    drawerOpen: MutableState<Boolean>,
    rulesOpen: MutableState<Boolean>,
    reportOpen: MutableState<Boolean>,
    endSheetOpen: MutableState<Boolean>,
    target: NavTarget,
) {
    // Screen data comes from the target snapshot, so content that is animating out keeps showing
    // the state it had. Callbacks write to the shared holders. The branch order matches navKey.
    when {
        // Block details are taken straight from the block in the target state.
        target.state.block != null -> BlocksScreen(
            state = target.state.block.state,
            onPrimary = { },
            reason = target.state.block.reason,
            until = target.state.block.until
        )

        // A new captchaAttempt value gives a new key, which drops CaptchaScreen's remembered state
        // and shows a fresh screen. Passing only opens the overlay. rewardCaptchaPending stays
        // false, so the token goes to controller.verifyCaptcha.
        target.state.captchaRequired -> key(target.state.captchaAttempt) {
            CaptchaScreen(
                done = 0,
                onPass = { writeCaptchaChallenge(captchaChallenge, true) }
            )
        }

        target.menuDest != MenuDest.None -> when (target.menuDest) {
            // The copy callbacks read `chatState(chatState)` at click time, not the `target`
            // snapshot. If `shareKey` is null there, nothing is copied and no toast is shown.
            // `onRewardedAd` refreshes the reward status before switching to the rewarded screen.
            MenuDest.Balance -> BalanceScreen(
                balance = target.state.tokens, inviteUrl = target.state.shareKey?.let(::inviteUrl),
                code = target.state.shareKey,
                rewardAmount = target.state.shareRewardAmount,
                inviteeBonus = target.state.referralInviteeBonus,
                dailyCap = target.state.shareDailyCap,
                canRedeem = target.state.canRedeemReferral,
                rewardedEnabled = target.state.rewardedEnabledWeb,
                adRewardAmount = target.state.rewardAmount,
                onCopyLink = {
                    chatState(chatState).shareKey?.let { key ->
                        copyToClipboard(inviteUrl(key)); toast.show("Ссылка скопирована")
                    }
                },
                onCopyCode = {
                    chatState(chatState).shareKey?.let { key ->
                        copyToClipboard(key); toast.show("Код скопирован")
                    }
                },
                onRedeem = { code -> controller.redeemReferral(code) },
                onRewardedAd = {
                    refreshRewardStatus(
                        rewardScope,
                        rewardApi,
                        rewardLeft,
                        rewardDailyLimit,
                        rewardStatusText
                    )
                    writeMenuDest(menuDest, MenuDest.Rewarded)
                },
                onBack = { writeMenuDest(menuDest, MenuDest.None) }
            )

            // The reward values are read from the holders, not from target, so progress and status
            // updates reach this screen while it is shown. Only rewardAmount comes from the
            // snapshot.
            MenuDest.Rewarded -> RewardedAdScreen(
                left = readRewardLeft(rewardLeft),
                watching = readRewardWatching(rewardWatching),
                rewardAmount = target.state.rewardAmount,
                progress = readRewardProgress(rewardProgress),
                statusText = readRewardStatusText(rewardStatusText),
                onBack = {
                    openBalance(
                        rewardJob,
                        rewardWatching,
                        rewardProgress,
                        toast,
                        menuDest
                    )
                },
                onWatch = remember(rewardScope, rewardApi, toast, controller) {
                    // The remembered action is rebuilt only when the scope, API, toast or
                    // controller change. The state holders passed here are captured as they
                    // were when it was built.
                    ChatRootStartRewardAction(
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
                },
                total = readRewardDailyLimit(rewardDailyLimit)
            )

            // Opening a thread first records its id, then switches to SavedChat.
            MenuDest.Saved -> SavedListScreen(
                threads = target.state.savedThreads,
                onBack = { writeMenuDest(menuDest, MenuDest.None) },
                onOpen = { threadId -> openSavedThread(controller, openThreadId, menuDest, threadId) }
            )

            // The thread is looked up by id in the target's saved threads. If no thread has that
            // id, for example because it was deleted, this destination draws nothing.
            MenuDest.SavedChat -> target.state.savedThreads.firstOrNull { it.id == target.openThreadId }
                ?.let { thread ->
                    SavedChatScreen(
                        thread = thread, draft = readSavedChatDraft(savedChatDraft),
                        onDraftChange = { text -> writeSavedChatDraft(savedChatDraft, text) },
                        onSend = { sendSavedMessage(controller, thread, savedChatDraft) },
                        onBack = { writeMenuDest(menuDest, MenuDest.Saved) },
                        onMenu = { writeSavedMenuOpen(savedMenuOpen, true) }
                    )
                }

            // The help link opens through the platform UriHandler.
            MenuDest.Support -> SupportScreen(
                onBack = { writeMenuDest(menuDest, MenuDest.None) },
                onOpenHelp = { uriHandler.openUri(SUPPORT_URL) }
            )

            // The theme toggle flips the current collected value. Gender and age changes copy the
            // live filters and replace one field.
            MenuDest.Settings -> SettingsScreen(
                darkTheme = readDark(dark),
                onToggleTheme = { toggleDarkThemeSecondary(themeRepo, dark) },
                onBack = { writeMenuDest(menuDest, MenuDest.None) },
                gender = target.state.filters.myGender,
                ageRange = target.state.filters.myAge,
                onGenderChange = { g -> onGenderFilterChange(controller, chatState, g) },
                onAgeChange = { a -> onAgeFilterChange(controller, chatState, a) }
            )

            // Cannot happen here, because the outer branch requires a destination other than None.
            // The when still has to be exhaustive.
            MenuDest.None -> Unit
        }

        else -> when (target.state.screen) {
            // The menu button is hidden when the drawer is docked (`permanent`). The partner status
            // is passed only while the partner has not left; otherwise it is null. Start goes
            // through `onStartSearch` with the rules flags rather than straight to the controller.
            ChatScreen.Configuring -> SearchParamsScreen(
                filters = target.state.filters,
                onFiltersChange = remember(controller) { ChatRootFiltersChangeAction(controller) },
                online = target.state.online,
                balance = target.state.tokens,
                darkTheme = readDark(dark),
                onToggleTheme = { toggleDarkTheme(themeRepo, dark) },
                onMenu = { writeDrawerOpen(drawerOpen, true) },
                onBalance = { writeMenuDest(menuDest, MenuDest.Balance) },
                onStart = { onStartSearch(controller, rulesAccepted, rulesOpen) },
                activeDialogStatus = target.state.dialog?.takeIf { !it.partnerLeft }?.partnerStatus,
                onReturnToDialog = remember(controller) { ChatRootRejoinAction(controller) },
                showMenuButton = !permanent
            )

            // The stop action is remembered per controller, so the callback keeps the same
            // identity across recompositions.
            ChatScreen.Searching -> SearchingScreen(
                filters = target.state.filters,
                online = target.state.online,
                onStop = remember(controller) { ChatRootStopSearchAction(controller) },
                adBannerVisible = adBannerVisible
            )

            // If the dialog is null, InDialog draws nothing. A second report is not opened: the
            // controller is told the dialog was already reported.
            ChatScreen.InDialog -> target.state.dialog?.let { d ->
                DialogScreen(
                    messages = d.messages, typing = d.typing, partnerLeft = d.partnerLeft,
                    draft = d.draft,
                    onDraftChange = remember(controller) { ChatRootDraftChangeAction(controller) },
                    onSend = remember(controller) { ChatRootSendMessageAction(controller) },
                    onReport = {
                        if (d.reported) controller.notifyAlreadyReported()
                        else writeReportOpen(reportOpen, true)
                    },
                    onClose = { writeEndSheetOpen(endSheetOpen, true) },
                    onNewChat = remember(controller) { ChatRootNewChatAction(controller) },
                    onChangeParams = remember(controller) { ChatRootChangeParamsAction(controller) },
                    onRetry = remember(controller) { ChatRootRetryMessageAction(controller) },
                    onMinimize = remember(controller) { ChatRootMinimizeAction(controller) },
                    partnerStatus = d.partnerStatus,
                    partnerOnline = d.partnerOnline,
                    adBannerVisible = adBannerVisible
                )
            }
        }
    }
}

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
    // Only one reward view runs at a time. A finished or cancelled job is not active, so a later
    // tap can start a new one.
    if (readRewardJob(rewardJob)?.isActive == true) return
    // The log lines below record every start, pulse and finish response under the "Reward" tag.
    val log = Logger.withTag("Reward")
    // The new job is stored as soon as launch returns. On the watching path, the coroutine's
    // finally block sets it back to null.
    writeRewardJob(
        rewardJob,
        rewardScope.launch {
            // A null response is treated like a failed one.
            val start = rewardApi.start()
            log.i { "start -> ok=${start?.ok} session=${start?.sessionId} remaining=${start?.remainingToday} minActiveMs=${start?.minActiveMs} captcha=${start?.captchaRequired} err=${start?.error}" }
            if (start == null || !start.ok) {
                // The server asked for a captcha. The overlay opens with the pending flag set, and
                // a solved token leads back to startReward through chatRootCaptchaVerify. This
                // returns before the try block, so rewardJob keeps this finished job, and its
                // inactive state lets the retry through.
                if (start?.captchaRequired == true) {
                    writeRewardCaptchaPending(rewardCaptchaPending, true)
                    writeCaptchaChallenge(captchaChallenge, true)
                    return@launch
                }
                // Any other failure shows the server error or a default text, then reloads the
                // counters.
                toast.show(start?.error ?: "Не удалось запустить рекламу")
                refreshRewardStatus(rewardScope, rewardApi, rewardLeft, rewardDailyLimit, rewardStatusText)
                return@launch
            }

            // If the session id, proof token or nonce is missing, the coroutine ends silently
            // before watching was switched on.
            val sessionId = start.sessionId ?: return@launch
            val proofToken = start.proofToken ?: return@launch
            var nonce = start.nonce ?: return@launch
            var step = start.step
            // The minimum is at least 1 so the progress division never divides by zero. For
            // example, minActiveMs 0 becomes 1.
            val required = start.minActiveMs.coerceAtLeast(1L)
            writeRewardRequiredMs(rewardRequiredMs, required.toInt())
        writeRewardLeft(rewardLeft, start.remainingToday)
        // Setting watching to true activates PlatformRewardedAd and blocks interstitials and the
        // content banner.
        writeRewardWatching(rewardWatching, true)
        writeRewardStatusText(rewardStatusText, "Загружаем рекламный ролик…")

        // The finally block resets watching, progress and the job whether the loop ends normally,
        // breaks, or is cancelled during a delay or network call.
        try {
        // The server sets how long to wait before the first pulse.
        delay(start.nextAfterMs.toLong())
        var pulse = rewardApi.pulse(
            RewardPulseRequest(
                sessionId = sessionId,
                proofToken = proofToken,
                nonce = nonce,
                step = step,
                signals = readRewardSignals(rewardSignals),
            )
        )
        // Each pulse returns a new nonce and step, which the next pulse or the finish request must
        // send. The loop ends on a failed pulse, a missing nonce, or after one finish attempt.
        while (true) {
            val current = pulse
            val signalsSnapshot = readRewardSignals(rewardSignals)
            log.i { "pulse step=$step signals=[vis=${signalsSnapshot.visible} foc=${signalsSnapshot.focused} player=${signalsSnapshot.playerPresent} ratio=${signalsSnapshot.containerVisibleRatio} noFill=${signalsSnapshot.noFill} early=${signalsSnapshot.earlyClosed}] -> ok=${current?.ok} activeMs=${current?.activeMs} status=${current?.status} err=${current?.error}" }
            if (current == null || !current.ok) {
                toast.show(current?.error ?: "Проверка просмотра прервана")
                break
            }
            // A missing nonce ends the loop without a toast.
            nonce = current.nonce ?: break
            step = current.step
            val waitMs = current.nextAfterMs
            // Progress is the server's active time divided by the required time, capped to 0..1.
            // For example, 4500 ms of 15000 gives 0.3, and 16000 gives 1.
            writeRewardProgress(rewardProgress, (current.activeMs.toFloat() / required.toFloat()).coerceIn(0f, 1f))
            writeRewardStatusText(
                rewardStatusText,
                if (readRewardSignals(rewardSignals).playerPresent) "Проверяем активный просмотр…"
                else "Ожидаем загрузку рекламы…",
            )
            // Finishing uses the minActiveMs from this pulse, not the value from the start
            // response, or the SDK's own reward signal. For example, activeMs 15000 with
            // minActiveMs 15000 finishes on this step.
            if (current.activeMs >= current.minActiveMs || readRewardSignals(rewardSignals).sdkRewarded) {
                // The finish request sends the nonce and step from the latest pulse.
                val finish = rewardApi.finish(
                    RewardFinishRequest(
                        sessionId = sessionId,
                        proofToken = proofToken,
                        nonce = nonce,
                        step = step,
                        signals = readRewardSignals(rewardSignals),
                    )
                )
                log.i { "finish -> ok=${finish?.ok} status=${finish?.status} granted=${finish?.granted} balance=${finish?.balance} err=${finish?.error}" }
                // On success, the controller gets the new balance and the remaining count is
                // updated. The daily limit is left as it was.
                if (finish?.ok == true) {
                    controller.applyRewardBalance(finish.balance)
                    writeRewardLeft(rewardLeft, finish.remainingToday)
                    toast.show("+${finish.granted} энергии")
                } else {
                    toast.show(finish?.error ?: "Награда не подтверждена")
                }
                // The loop stops after a single finish attempt, whether it succeeded or not.
                break
            }
            // Waits the interval from the latest pulse before sending the next one.
            delay(waitMs.toLong())
            pulse = rewardApi.pulse(
                RewardPulseRequest(
                    sessionId = sessionId,
                    proofToken = proofToken,
                    nonce = nonce,
                    step = step,
                    signals = readRewardSignals(rewardSignals),
                )
            )
        }
        } finally {
            // These resets also run after stopReward cancels the job.
            writeRewardWatching(rewardWatching, false)
            writeRewardProgress(rewardProgress, 0f)
            writeRewardJob(rewardJob, null)
        }
        }
    )
}

// Stops a running reward view and opens the balance screen.
private fun openBalance(
  rewardJob: MutableState<Job?>,
  rewardWatching: MutableState<Boolean>,
  rewardProgress: MutableState<Float>,
  toast: ToastHostState,
  menuDest: MutableState<MenuDest>,
) {
  // Stops playback without a toast, then returns to Balance.
  stopReward(rewardJob, rewardWatching, rewardProgress, toast)
  writeMenuDest(menuDest, MenuDest.Balance)
}

private fun openSavedThread(
  controller: ChatController,
  openThreadId: MutableState<String?>,
  menuDest: MutableState<MenuDest>,
  id: String,
) {
  // The id is set before the destination changes, so the SavedChat branch can find the thread on
  // the next frame.
  writeOpenThreadId(openThreadId, id)
  controller.openSavedThread(id)
  writeMenuDest(menuDest, MenuDest.SavedChat)
}

// Sends the current draft to the saved thread and clears the draft.
private fun sendSavedMessage(
  controller: ChatController,
  thread: SavedThread,
  draft: MutableState<String>,
) {
  // The draft is cleared right after the send call, whatever the controller does with it.
  controller.sendSavedMessage(thread.id, readSavedChatDraft(draft))
  writeSavedChatDraft(draft, "")
}

/**
 * Saves the opposite of the collected value, and the theme flow then updates dark.
 */
private fun toggleDarkTheme(themeRepo: ThemeRepository, dark: State<Boolean>) {
  themeRepo.setDark(!readDark(dark))
}

/**
 * Used by the Settings screen. It does the same as toggleDarkTheme.
 */
private fun toggleDarkThemeSecondary(themeRepo: ThemeRepository, dark: State<Boolean>) {
  themeRepo.setDark(!readDark(dark))
}

/**
 * Builds the new filters from the latest controller state, so other filter fields keep their
 * current values.
 */
private fun onGenderFilterChange(controller: ChatController, state: State<ChatState>, gender: Gender) {
  controller.onFiltersChange(chatState(state).filters.copy(myGender = gender))
}

private fun onAgeFilterChange(controller: ChatController, state: State<ChatState>, age: String?) {
  // A null age is passed through as it is and replaces the current age.
  controller.onFiltersChange(chatState(state).filters.copy(myAge = age))
}

// Starts searching only after the rules were accepted; otherwise shows the rules first.
private fun onStartSearch(
  controller: ChatController,
  rulesAccepted: State<Boolean>,
  rulesOpen: MutableState<Boolean>,
) {
  // Reads the acceptance when the start button is tapped. If the rules are not yet accepted, the
  // modal opens instead, and accepting it starts the search through onRulesAccepted.
  if (readRulesAccepted(rulesAccepted)) {
    controller.startSearch()
  } else {
    writeRulesOpen(rulesOpen, true)
  }
}

private fun onRulesAccepted(
  rulesRepo: RulesRepository,
  controller: ChatController,
  rulesOpen: MutableState<Boolean>,
) {
  // The acceptance is saved before the search starts, so the next start goes straight to
  // startSearch.
  rulesRepo.setAccepted()
  writeRulesOpen(rulesOpen, false)
  controller.startSearch()
}

/**
 * The sheet closes before the proposal is sent.
 */
private fun onProposeSave(controller: ChatController, endSheetOpen: MutableState<Boolean>) {
  writeEndSheetOpen(endSheetOpen, false)
  controller.proposeSave()
}

/**
 * The sheet closes before the dialog is ended.
 */
private fun onCloseDialog(controller: ChatController, endSheetOpen: MutableState<Boolean>) {
  writeEndSheetOpen(endSheetOpen, false)
  controller.closeDialog()
}

/**
 * The modal closes before the report is sent with the selected reason.
 */
private fun onReport(controller: ChatController, reportOpen: MutableState<Boolean>, reason: String) {
  writeReportOpen(reportOpen, false)
  controller.report(reason)
}

/**
 * Plain getter and setter for a warning text holder.
 */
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
  rewardRequiredMs: MutableState<Int>,
  rewardWatching: MutableState<Boolean>,
  rewardSignals: MutableState<RewardBrowserSignals>,
  rewardProgress: MutableState<Float>,
  token: String,
) {
  // The pending flag decides where the token goes. Reward captchas are verified here through
  // CaptchaApi, and session captchas go to the controller.
  if (readRewardCaptchaPending(rewardCaptchaPending)) {
    // Verification suspends, so it runs in the reward scope, which is cancelled if ChatRoot leaves
    // composition.
    rewardScope.launch {
      chatRootCaptchaVerify(
        captchaApi, token, toast, captchaChallenge, rewardCaptchaPending, rewardScope, rewardJob,
        rewardApi, controller, rewardLeft, rewardDailyLimit, rewardStatusText, rewardRequiredMs,
        rewardWatching, rewardSignals, rewardProgress,
      )
    }
  } else {
    // The overlay closes first. The controller then handles the token and clears captchaRequired
    // if it accepts it.
    writeCaptchaChallenge(captchaChallenge, false)
    controller.verifyCaptcha(token)
  }
}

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
    rewardLeft: MutableState<Int>,
    rewardDailyLimit: MutableState<Int>,
    rewardStatusText: MutableState<String>,
    rewardRequiredMs: MutableState<Int>,
    rewardWatching: MutableState<Boolean>,
    rewardSignals: MutableState<RewardBrowserSignals>,
    rewardProgress: MutableState<Float>,
) {
    // Both flags are cleared whatever the result. A failed check leaves the overlay closed and no
    // reward started, so the user must tap watch again.
    val ok = captchaApi.verify(token)
    captchaChallenge.value = false
    rewardCaptchaPending.value = false
    if (ok) {
        // A passed check restarts the whole flow from the start request, and the server then
        // decides whether the session opens.
        startReward(
            rewardScope = rewardScope,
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

/**
 * Обёртка вокруг controller.changeParams.
 */
internal class ChatRootChangeParamsAction(
    private val controller: ChatController,
) : () -> Unit {
    /**
     * Because the controller is held in a class instance, remember(controller) returns the same
     * callback object across recompositions.
     */
    override fun invoke() {
        controller.changeParams()
    }
}

/**
 * Обёртка вокруг controller.onDraftChange.
 */
internal class ChatRootDraftChangeAction(
    private val controller: ChatController,
) : (String) -> Unit {
    /**
     * Every draft edit in the dialog is forwarded as the full new text.
     */
    override fun invoke(value: String) {
        controller.onDraftChange(value)
    }
}

/**
 * Обёртка вокруг controller.onFiltersChange.
 */
internal class ChatRootFiltersChangeAction(
    private val controller: ChatController,
) : (SearchFilters) -> Unit {
    /**
     * Receives the whole new filter set from the Configuring screen.
     */
    override fun invoke(value: SearchFilters) {
        controller.onFiltersChange(value)
    }
}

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
    /**
     * Only the block, the rewarded view and the captcha overlay are checked here. The inline
     * collector in ChatRoot also checks for a save proposal and for warnings.
     */
    override suspend fun emit(value: Unit) {
        if (state.value.block == null &&
            !rewardWatching.value &&
            !captchaChallenge.value
        ) {
            interstitialActive.value = true
        }
    }
}

/**
 * Обёртка вокруг controller.minimizeDialog.
 */
internal class ChatRootMinimizeAction(
    private val controller: ChatController,
) : () -> Unit {
    /**
     * Minimizing keeps the dialog, which Configuring can then offer to rejoin.
     */
    override fun invoke() {
        controller.minimizeDialog()
    }
}

/**
 * Обёртка вокруг controller.newChat.
 */
internal class ChatRootNewChatAction(
    private val controller: ChatController,
) : () -> Unit {
    /**
     * Forwards the dialog screen's new-chat action.
     */
    override fun invoke() {
        controller.newChat()
    }
}

/**
 * Обёртка вокруг controller.rejoinDialog.
 */
internal class ChatRootRejoinAction(
    private val controller: ChatController,
) : () -> Unit {
    /**
     * Used by Configuring's return-to-dialog action, which is shown only while the partner has not
     * left.
     */
    override fun invoke() {
        controller.rejoinDialog()
    }
}

/**
 * Обёртка вокруг controller.retryMessage.
 */
internal class ChatRootRetryMessageAction(
    private val controller: ChatController,
) : (String) -> Unit {
    /**
     * The string is the value the dialog screen passes for the message to retry.
     */
    override fun invoke(value: String) {
        controller.retryMessage(value)
    }
}

/**
 * Обёртка вокруг controller.sendMessage.
 */
internal class ChatRootSendMessageAction(
    private val controller: ChatController,
) : () -> Unit {
    /**
     * Takes no argument, because the controller sends its own current draft.
     */
    override fun invoke() {
        controller.sendMessage()
    }
}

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
    private val rewardLeft: MutableState<Int>,
    private val rewardDailyLimit: MutableState<Int>,
    private val rewardStatusText: MutableState<String>,
    private val rewardRequiredMs: MutableState<Int>,
    private val rewardWatching: MutableState<Boolean>,
    private val rewardSignals: MutableState<RewardBrowserSignals>,
    private val rewardProgress: MutableState<Float>,
) : () -> Unit {
    /**
     * Repeated taps are harmless, because startReward returns while a job is active. The holders
     * are the ones captured when remember built this instance.
     */
    override fun invoke() {
        startReward(
            rewardScope = rewardScope,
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

/**
 * Обёртка вокруг controller.stopSearch.
 */
internal class ChatRootStopSearchAction(
    private val controller: ChatController,
) : () -> Unit {
    /**
     * Called from the Searching screen's stop button. Back on Searching calls
     * controller.stopSearch directly.
     */
    override fun invoke() {
        controller.stopSearch()
    }
}

/**
 * Collector, который просто пробрасывает строки в [ToastHostState].
 */
internal class ChatRootToastCollector(
    private val toast: ToastHostState,
) : FlowCollector<String> {
    /**
     * Each event string is shown as one toast, in the order the events arrive.
     */
    override suspend fun emit(value: String) {
        toast.show(value)
    }
}
