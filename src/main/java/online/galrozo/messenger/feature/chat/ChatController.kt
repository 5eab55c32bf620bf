/*
 * Keeps the whole chat screen in one StateFlow and changes it from two sides. Server notices go
 * through onNotice, while user actions update state and send client messages over the socket.
 * start must run first. It loads the saved filters and launches observeNotices and
 * observeConnected. Then, in order, it bootstraps the session, opens the socket and asks to rejoin
 * any dialog kept from an earlier run. Toast texts and interstitial-ad triggers go out on separate
 * shared flows. Saved threads, referral, captcha and warning acks also call HTTP APIs in
 * coroutines on the given scope.
 */
package online.galrozo.messenger.feature.chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import online.galrozo.messenger.ads.AdsConfigStore
import online.galrozo.messenger.data.network.BootstrapApi
import online.galrozo.messenger.data.network.CaptchaApi
import online.galrozo.messenger.data.network.ChatSocket
import online.galrozo.messenger.data.network.ReferralApi
import online.galrozo.messenger.data.network.SavedApi
import online.galrozo.messenger.data.network.ServerConfig
import online.galrozo.messenger.data.settings.AdsRepository
import online.galrozo.messenger.data.settings.ProfileRepository
import online.galrozo.messenger.model.ChatMessage
import online.galrozo.messenger.model.MessageDelivery
import online.galrozo.messenger.model.SearchFilters
import online.galrozo.protocol.BanInfo
import online.galrozo.protocol.ChatScope
import online.galrozo.protocol.ClientMsgId
import online.galrozo.protocol.ComplaintSend
import online.galrozo.protocol.DialogClose
import online.galrozo.protocol.DialogClosed
import online.galrozo.protocol.DialogId
import online.galrozo.protocol.DialogInfo
import online.galrozo.protocol.DialogOpened
import online.galrozo.protocol.DialogPresence
import online.galrozo.protocol.DialogRejoin
import online.galrozo.protocol.DialogSetTyping
import online.galrozo.protocol.DialogTyping
import online.galrozo.protocol.EndedBy
import online.galrozo.protocol.ErrorCode
import online.galrozo.protocol.ErrorNotice
import online.galrozo.protocol.MessageRead
import online.galrozo.protocol.MessageSend
import online.galrozo.protocol.MessagesNew
import online.galrozo.protocol.MessagesReads
import online.galrozo.protocol.OnlineCount
import online.galrozo.protocol.SaveAccept
import online.galrozo.protocol.SaveDecline
import online.galrozo.protocol.SaveOutcome
import online.galrozo.protocol.SavePropose
import online.galrozo.protocol.SaveProposed
import online.galrozo.protocol.SaveResult
import online.galrozo.protocol.SavedDelete
import online.galrozo.protocol.SavedDeleteOutcome
import online.galrozo.protocol.SavedDeleteResult
import online.galrozo.protocol.SearchRun
import online.galrozo.protocol.SearchStop
import online.galrozo.protocol.ServerNotice
import online.galrozo.protocol.ThreadId
import online.galrozo.protocol.TokensUpdate
import online.galrozo.protocol.UserId
import online.galrozo.protocol.WarningId
import online.galrozo.protocol.WarningInfo
import online.galrozo.protocol.WarningView

/**
 * The chat's logic: holds [ChatState], turns server notices into it and user actions into
 * client actions on [socket].
 */
class ChatController(
    private val scope: CoroutineScope,
    private val profileRepo: ProfileRepository,
    private val adsRepo: AdsRepository,
    private val bootstrapApi: BootstrapApi,
    private val savedApi: SavedApi,
    private val captchaApi: CaptchaApi,
    private val referralApi: ReferralApi,
) {
    /**
     * The socket runs on the controller's scope; shutdown closes it.
     */
    internal val socket = ChatSocket(scope)
    /**
     * Every change goes through update, which retries its lambda on a concurrent change, so those
     * lambdas hold no side effects.
     */
    internal val _state = MutableStateFlow(ChatState())
    val state: StateFlow<ChatState> = _state.asStateFlow()

    /**
     * tryEmit never suspends. With no collector an event is lost, and once 16 events wait unread,
     * further ones are dropped.
     */
    private val _events = MutableSharedFlow<String>(extraBufferCapacity = 16)
    /** Short messages for the user, shown as toasts. */
    val events: SharedFlow<String> = _events.asSharedFlow()

    /**
     * With a buffer of one, a request made while another is still pending is dropped, so at most
     * one interstitial waits.
     */
    private val _interstitialRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /** Emits when an interstitial ad is due between dialogs. */
    val interstitialRequests: SharedFlow<Unit> = _interstitialRequests.asSharedFlow()

    /**
     * This counter follows the millisecond clock in client ids, so two sends in the same
     * millisecond still differ, as in c<millis>-0 and c<millis>-1.
     */
    private var nextClientMsg = 0

    private fun event(text: String) {
        _events.tryEmit(text)
    }

    /**
     * This is a no-op when there is no dialog, because block only ever runs on an existing
     * DialogUi.
     */
    private fun updateDialog(block: (DialogUi) -> DialogUi) =
        _state.update { s -> s.copy(dialog = s.dialog?.let(block)) }

    fun start() {
        // Saved filters reach state synchronously, before any coroutine below begins.
        _state.update { it.copy(filters = profileRepo.loadFilters()) }
        scope.launch { observeNotices() }
        scope.launch { observeConnected() }
        scope.launch { AdsConfigStore.load() }
        // Bootstrap, socket start and rejoin run in order in one coroutine. The socket needs the
        // session token, and the rejoin needs the socket.
        scope.launch {
            val token = bootstrapApi.ensureSession()
            // A null token ends startup here: no socket is opened, and the user only sees a toast.
            if (token == null) {
                event("Нет связи с сервером")
                return@launch
            }
            // Bootstrap state, including userId, is set before the socket opens, so notices are
            // compared against a known user.
            applyBootstrap()
            socket.start(ServerConfig.wsUrl, bootstrapApi.httpBaseUrl, token)
            // A dialog kept from an earlier run is asked for again; the server answers with it,
            // or with DIALOG_NOT_ACTIVE when it is over.
            profileRepo.getActiveDialogId()?.let { id ->
                _state.update { it.copy(dialog = DialogUi(id, "", needsRejoin = true)) }
                // onError checks the placeholder's needsRejoin flag before dropping the dialog.
                // DialogOpened clears the flag and fills in the partner.
                socket.send(DialogRejoin(DialogId(id)))
            }
        }
    }

    /**
     * Copies the bootstrap results into state. Each flag falls back to the current state value
     * when flags are missing. userId, shareKey, the referral flag, the warnings and the block are
     * always replaced.
     */
    private fun applyBootstrap() {
        val profile = bootstrapApi.profile
        val flags = bootstrapApi.flags
        // A ban without a type counts as TEMP. No profile, no ban state, or banned false all clear
        // the block.
        val ban = profile?.banState
        _state.update { s ->
            s.copy(
                userId = bootstrapApi.userId?.raw,
                tokens = profile?.tokens ?: s.tokens,
                shareKey = bootstrapApi.shareKey,
                canRedeemReferral = bootstrapApi.canRedeemReferral,
                warnings = bootstrapApi.pendingWarnings,
                block = if (ban?.banned == true) BlockInfo((ban.type ?: online.galrozo.protocol.BanType.TEMP).toBlockState(), ban.reason, ban.until) else null,
                shareRewardAmount = flags?.shareRewardAmount ?: s.shareRewardAmount,
                shareDailyCap = flags?.shareDailyCap ?: s.shareDailyCap,
                referralInviteeBonus = flags?.referralInviteeBonus ?: s.referralInviteeBonus,
                buyTokensEnabled = flags?.buyTokensEnabled ?: s.buyTokensEnabled,
                rewardedEnabledWeb = flags?.rewardedEnabledWeb ?: s.rewardedEnabledWeb,
                rewardAmount = flags?.rewardAmount ?: s.rewardAmount,
                adsInterstitialEnabled = flags?.interstitialEnabled ?: s.adsInterstitialEnabled,
                adsInterstitialMin = flags?.interstitialMinDialogs ?: s.adsInterstitialMin,
                adsInterstitialMax = flags?.interstitialMaxDialogs ?: s.adsInterstitialMax,
            )
        }
    }

    /**
     * Only the socket is closed here; coroutines on the scope are not cancelled.
     */
    fun shutdown() {
        socket.close()
    }

    /**
     * Dispatches one server notice. userId is read once up front, so every branch compares against
     * the same value. Notices about a dialog other than the current one leave state unchanged.
     */
    fun onNotice(notice: ServerNotice) {
        val me = _state.value.userId
        when (notice) {
            is OnlineCount -> _state.update { it.copy(online = notice.count) }
            is DialogOpened -> {
                val d = notice.dialog
                // The opened dialog id is persisted before state changes, so a later start can
                // rejoin it.
                profileRepo.setActiveDialogId(d.id.raw)
                _state.update { s ->
                    val kept = s.dialog?.takeIf { it.dialogId == d.id.raw }
                    // A dialog with the same id keeps its messages and draft, while a new id
                    // starts fresh. needsRejoin is cleared, so a later DIALOG_NOT_ACTIVE no longer
                    // drops it.
                    s.copy(
                        screen = ChatScreen.InDialog,
                        dialog = (kept ?: DialogUi(d.id.raw, d.partner.toStatus())).copy(
                            partnerStatus = d.partner.toStatus(),
                            partnerId = d.partner.userId.raw,
                            saveStatus = d.saveState.toSaveStatus(),
                            needsRejoin = false,
                        ),
                    )
                }
            }
            is DialogInfo -> updateDialog {
                if (it.dialogId != notice.dialogId.raw) it
                else it.copy(partnerStatus = notice.partner.toStatus(), saveStatus = notice.saveState.toSaveStatus())
            }
            is DialogPresence -> updateDialog {
                if (it.dialogId == notice.dialogId.raw) it.copy(partnerOnline = notice.partnerOnline) else it
            }
            is DialogTyping -> updateDialog {
                // Typing events from this user are ignored, so the indicator only reflects the
                // partner.
                if (it.dialogId == notice.dialogId.raw && notice.userId.raw != me) it.copy(typing = notice.typing) else it
            }
            is DialogClosed -> onDialogClosed(notice)
            is MessagesNew -> onMessages(notice, me)
            is MessagesReads -> if (notice.readerId.raw != me) updateDialog { d ->
                if (d.dialogId != notice.dialogId.raw) d
                else d.copy(messages = d.messages.map { m ->
                    if (m.outgoing && m.status == MessageDelivery.Sent) m.copy(status = MessageDelivery.Read) else m
                })
            }
            is SaveProposed -> updateDialog {
                // With a null userId, the proposal is always shown as the partner's.
                if (it.dialogId != notice.dialogId.raw) it
                else it.copy(saveStatus = if (notice.proposedBy.raw == me) SaveStatus.ProposedByMe else SaveStatus.ProposedByPartner)
            }
            is SaveResult -> {
                // The save status follows the server even when the outcome is a failure.
                updateDialog { if (it.dialogId == notice.dialogId.raw) it.copy(saveStatus = notice.newSaveState.toSaveStatus()) else it }
                // The when covers every SaveOutcome and must stay exhaustive, so a new outcome
                // needs its own text before it compiles.
                event(
                    when (notice.outcome) {
                        SaveOutcome.SAVED -> "Переписка сохранена"
                        SaveOutcome.DECLINED -> "Собеседник не стал сохранять переписку"
                        SaveOutcome.NOT_ENOUGH_TOKENS -> "Недостаточно энергии для сохранения"
                    },
                )
            }
            is SavedDeleteResult -> {
                // Only DELETED removes the thread locally; any other outcome leaves the list as it
                // is.
                if (notice.outcome == SavedDeleteOutcome.DELETED) {
                    _state.update { s -> s.copy(savedThreads = s.savedThreads.filterNot { it.id == notice.threadId.raw }) }
                    event("Переписка удалена")
                } else {
                    event("Не удалось удалить переписку")
                }
            }
            is TokensUpdate -> _state.update { it.copy(tokens = notice.balance) }
            is BanInfo -> _state.update { it.copy(block = BlockInfo(notice.banType.toBlockState(), notice.reason, notice.until)) }
            is WarningInfo -> _state.update { s ->
                if (s.warnings.any { it.id == notice.warningId }) s
                else s.copy(warnings = s.warnings + WarningView(notice.warningId, notice.message, notice.createdAt))
            }
            is ErrorNotice -> onError(notice)
            else -> Unit
        }
    }

    /**
     * Ignores a close for a dialog that is not the current one. If this user ended the dialog, it
     * is dropped, and an open dialog screen returns to Configuring. If the partner ended it, the
     * dialog stays readable with partnerLeft set. Either way the persisted id is cleared and the
     * dialog counts towards ads.
     */
    private fun onDialogClosed(notice: DialogClosed) {
        val current = _state.value.dialog ?: return
        if (current.dialogId != notice.dialogId.raw) return
        profileRepo.setActiveDialogId(null)
        if (notice.endedBy == EndedBy.ME) {
            _state.update { it.copy(dialog = null, screen = if (it.screen == ChatScreen.InDialog) ChatScreen.Configuring else it.screen) }
        } else {
            updateDialog { it.copy(partnerLeft = true, typing = false, partnerOnline = false) }
        }
        countDialogForAds()
    }

    /** Every finished dialog counts towards the next interstitial, at a threshold rolled in the flags' range. */
    private fun countDialogForAds() {
        val s = _state.value
        if (!s.adsInterstitialEnabled) return
        // A threshold of 0 or below means none has been rolled yet, so the first counted dialog
        // rolls one in the min..max range.
        if (adsRepo.nextThreshold <= 0) adsRepo.nextThreshold = adsRepo.rollThreshold(s.adsInterstitialMin, s.adsInterstitialMax)
        adsRepo.dialogsSinceAd = adsRepo.dialogsSinceAd + 1
        // Example with a threshold of 3: the third finished dialog resets the count to 0, rolls a
        // new threshold and requests one interstitial.
        if (adsRepo.dialogsSinceAd >= adsRepo.nextThreshold) {
            adsRepo.dialogsSinceAd = 0
            adsRepo.nextThreshold = adsRepo.rollThreshold(s.adsInterstitialMin, s.adsInterstitialMax)
            _interstitialRequests.tryEmit(Unit)
        }
    }

    /**
     * Handles new messages, either for a saved thread or for the current dialog, depending on
     * scope.
     */
    private fun onMessages(notice: MessagesNew, me: String?) {
        // For a thread, the messages are appended to the matching saved thread, and its preview
        // becomes the last message's text.
        if (notice.scope == ChatScope.THREAD) {
            val myId = me?.let(::UserId)
            _state.update { s ->
                s.copy(savedThreads = s.savedThreads.map { t ->
                    if (t.id != notice.dialogId.raw) t
                    else t.copy(
                        messages = t.messages + notice.messages.map { it.toSavedChatMessage(myId) },
                        preview = notice.messages.last().text,
                    )
                })
            }
            return
        }
        // Dialog messages are dropped when there is no dialog or the id differs.
        val dialog = _state.value.dialog ?: return
        if (dialog.dialogId != notice.dialogId.raw) return
        // The merge checks each incoming message against a working copy, so duplicates within one
        // notice are caught too.
        var merged = dialog.messages
        for (view in notice.messages) {
            val incoming = view.toChatMessage(read = view.read)
            // own is the index of a local message with the same clientMsgId. It is -1 when the
            // incoming message has no clientMsgId or nothing matches.
            val own = incoming.clientMsgId?.let { id -> merged.indexOfFirst { it.clientMsgId == id } } ?: -1
            merged = when {
                // The server's echo of an own message replaces the local copy in place. It takes
                // the server's status and read state but keeps the local id, so a Failed or
                // Sending entry becomes the delivered one without moving.
                own >= 0 -> merged.toMutableList().also { it[own] = incoming.copy(id = merged[own].id) }
                // A message already present with the same id and text is skipped, so a repeated
                // delivery adds nothing.
                merged.any { it.id == incoming.id && it.text == incoming.text } -> merged
                else -> merged + incoming
            }
        }
        // Any message without a clientMsgId clears the typing indicator; a batch where every
        // message carries one leaves the indicator as it was.
        updateDialog { it.copy(messages = merged, typing = if (notice.messages.any { m -> m.clientMsgId == null }) false else it.typing) }
        // Partner messages are read as soon as they reach an open dialog.
        val lastFromPartner = notice.messages.lastOrNull { it.senderId.raw != me }
        // The receipt is sent only while the dialog screen is showing, so a minimized dialog
        // leaves partner messages unread.
        if (lastFromPartner != null && _state.value.screen == ChatScreen.InDialog) {
            // Only the last partner message's id is sent, once per batch.
            socket.send(MessageRead(ChatScope.DIALOG, notice.dialogId, lastFromPartner.id))
        }
    }

    private fun onError(notice: ErrorNotice) {
        when (notice.code) {
            // A captcha demand sends a running search back to Configuring. startSearch refuses
            // until verifyCaptcha clears the flag.
            ErrorCode.CAPTCHA_REQUIRED -> _state.update {
                it.copy(captchaRequired = true, screen = if (it.screen == ChatScreen.Searching) ChatScreen.Configuring else it.screen)
            }
            ErrorCode.DIALOG_NOT_ACTIVE -> {
                // Only the placeholder from a rejoin is dropped; a dialog already confirmed by
                // DialogOpened stays, and the user only gets the toast.
                if (_state.value.dialog?.needsRejoin == true) {
                    profileRepo.setActiveDialogId(null)
                    _state.update { it.copy(dialog = null, screen = if (it.screen == ChatScreen.InDialog) ChatScreen.Configuring else it.screen) }
                }
                event(notice.message ?: "Диалог уже завершён")
            }
            // Nothing changes and no toast is shown.
            ErrorCode.ALREADY_IN_SEARCH -> Unit
            else -> {
                // Any other error ends a search in progress, so the screen does not stay on
                // Searching.
                if (_state.value.screen == ChatScreen.Searching) _state.update { it.copy(screen = ChatScreen.Configuring) }
                event(notice.message ?: "Что-то пошло не так")
            }
        }
    }

    // Search

    fun onFiltersChange(filters: SearchFilters) {
        // Filters are persisted on every change, not only when a search starts.
        _state.update { it.copy(filters = filters) }
        profileRepo.saveFilters(filters)
    }

    fun startSearch() {
        // Nothing happens while a captcha is pending, and the caller gets no signal.
        if (_state.value.captchaRequired) return
        // The current dialog is dropped from state before SearchRun is sent, using the filters in
        // state at that moment.
        _state.update { it.copy(screen = ChatScreen.Searching, dialog = null) }
        socket.send(SearchRun(_state.value.filters.toWire()))
    }

    /**
     * The screen returns to Configuring at once, without waiting for any server reply.
     */
    fun stopSearch() {
        socket.send(SearchStop)
        _state.update { it.copy(screen = ChatScreen.Configuring) }
    }

    // Dialog

    fun onDraftChange(text: String) {
        val dialog = _state.value.dialog ?: return
        // Typing is sent only when the draft switches between empty and non-empty. Typing "a" then
        // "ab" sends one true, and clearing the draft sends one false.
        if (dialog.draft.isEmpty() != text.isEmpty()) socket.send(DialogSetTyping(DialogId(dialog.dialogId), text.isNotEmpty()))
        updateDialog { it.copy(draft = text) }
    }

    fun sendMessage() {
        val dialog = _state.value.dialog ?: return
        val text = dialog.draft.trim()
        // A blank draft, or a dialog the partner left, sends nothing and keeps the draft.
        if (text.isEmpty() || dialog.partnerLeft) return
        // The same client id goes into the local message and into MessageSend, so onMessages can
        // match the echo.
        val clientMsgId = "c${System.currentTimeMillis()}-${nextClientMsg++}"
        // Without a connection the message is marked failed; the socket still holds it, and the
        // server's echo turns it into a sent one.
        val status = if (_state.value.connected) MessageDelivery.Sending else MessageDelivery.Failed
        // The local id is the client id's hashCode, and it stays after the echo replaces the
        // message.
        updateDialog {
            it.copy(draft = "", messages = it.messages + ChatMessage(clientMsgId.hashCode(), text, outgoing = true, status = status, clientMsgId = clientMsgId))
        }
        // The draft is cleared in state directly, so typing false is sent here rather than by
        // onDraftChange.
        socket.send(DialogSetTyping(DialogId(dialog.dialogId), false))
        socket.send(MessageSend(DialogId(dialog.dialogId), ChatScope.DIALOG, text, ClientMsgId(clientMsgId)))
    }

    /**
     * Only a Failed message with this client id is resent. Reusing the id lets the echo replace it
     * in place.
     */
    fun retryMessage(tempId: String) {
        val dialog = _state.value.dialog ?: return
        val message = dialog.messages.firstOrNull { it.clientMsgId == tempId && it.status == MessageDelivery.Failed } ?: return
        updateDialog { d -> d.copy(messages = d.messages.map { if (it.clientMsgId == tempId) it.copy(status = MessageDelivery.Sending) else it }) }
        socket.send(MessageSend(DialogId(dialog.dialogId), ChatScope.DIALOG, message.text, ClientMsgId(tempId)))
    }

    /**
     * The dialog stays in state, and rejoinDialog can return to it.
     */
    fun minimizeDialog() {
        _state.update { it.copy(screen = ChatScreen.Configuring) }
    }

    /**
     * Shows the dialog screen at once and asks the server again. DIALOG_NOT_ACTIVE then only
     * toasts, unless the dialog is still the start-time placeholder.
     */
    fun rejoinDialog() {
        val dialog = _state.value.dialog ?: return
        _state.update { it.copy(screen = ChatScreen.InDialog) }
        socket.send(DialogRejoin(DialogId(dialog.dialogId)))
    }

    /**
     * Drops the dialog and its persisted id locally, without telling the server.
     */
    fun changeParams() {
        profileRepo.setActiveDialogId(null)
        _state.update { it.copy(dialog = null, screen = ChatScreen.Configuring) }
    }

    /**
     * changeParams clears the dialog first; a pending captcha then leaves the user on Configuring.
     */
    fun newChat() {
        changeParams()
        startSearch()
    }

    fun closeDialog() {
        val dialog = _state.value.dialog ?: return
        // When the partner has left, nothing is closed on the server and the dialog is simply
        // dropped. Otherwise the DialogClosed reply does the cleanup.
        if (dialog.partnerLeft) return changeParams()
        socket.send(DialogClose(DialogId(dialog.dialogId)))
    }

    fun report(reason: String) {
        val dialog = _state.value.dialog ?: return
        // Nothing is sent until partnerId is known, which DialogOpened sets.
        val partner = dialog.partnerId ?: return
        socket.send(ComplaintSend(UserId(partner), DialogId(dialog.dialogId), reason.toComplaintReason()))
        // The dialog is marked reported and the toast shows at once, with no server confirmation.
        updateDialog { it.copy(reported = true) }
        event("Жалоба отправлена")
    }

    fun notifyAlreadyReported() = event("Жалоба уже отправлена")

    // Saving

    fun proposeSave() {
        val dialog = _state.value.dialog ?: return
        socket.send(SavePropose(DialogId(dialog.dialogId)))
    }

    fun acceptSave() {
        val dialog = _state.value.dialog ?: return
        socket.send(SaveAccept(DialogId(dialog.dialogId)))
    }

    fun declineSave() {
        val dialog = _state.value.dialog ?: return
        socket.send(SaveDecline(DialogId(dialog.dialogId)))
        // The save status is reset locally right away; a later SaveResult can still set it.
        updateDialog { it.copy(saveStatus = SaveStatus.None) }
    }

    // Saved threads

    fun loadSavedThreads() {
        // savedLoading brackets the fetch, and the fetched list replaces savedThreads as a whole.
        scope.launch {
            _state.update { it.copy(savedLoading = true) }
            val threads = savedApi.listThreads().map { it.toUi() }
            _state.update { it.copy(savedThreads = threads, savedLoading = false) }
        }
    }

    fun openSavedThread(threadId: String) {
        scope.launch {
            // Only a thread already in savedThreads is updated; its messages are replaced and its
            // unread count drops to 0.
            val views = savedApi.threadMessages(threadId)
            val me = _state.value.userId?.let(::UserId)
            _state.update { s ->
                s.copy(savedThreads = s.savedThreads.map { t ->
                    if (t.id == threadId) t.copy(messages = views.map { it.toSavedChatMessage(me) }, unread = 0) else t
                })
            }
            // senderId is compared to the wrapped userId. With no userId, every message counts as
            // the partner's, and the last one is marked read.
            views.lastOrNull { it.senderId != me }?.let { socket.send(MessageRead(ChatScope.THREAD, DialogId(threadId), it.id)) }
        }
    }

    fun sendSavedMessage(threadId: String, text: String) {
        if (text.isBlank()) return
        // No local copy is added here. The text shows up when the server's MessagesNew with THREAD
        // scope arrives.
        socket.send(MessageSend(DialogId(threadId), ChatScope.THREAD, text.trim(), ClientMsgId("c${System.currentTimeMillis()}-${nextClientMsg++}")))
    }

    fun deleteSavedThread(threadId: String) {
        // The thread leaves the list only when SavedDeleteResult reports DELETED.
        socket.send(SavedDelete(ThreadId(threadId)))
    }

    // Tokens, captcha, moderation

    fun redeemReferral(code: String) {
        scope.launch {
            // A null result and a failed one both end in a toast, which uses the server's error
            // text when present.
            val result = referralApi.redeem(code)
            if (result?.ok == true) {
                _state.update { it.copy(tokens = result.balance, canRedeemReferral = false) }
                event("Код принят: +${result.granted}")
            } else {
                event(result?.error ?: "Не удалось применить код")
            }
        }
    }

    fun verifyCaptcha(token: String) {
        scope.launch {
            if (captchaApi.verify(token)) {
                _state.update { it.copy(captchaRequired = false) }
                event("Проверка пройдена")
            } else {
                // Each failed try increments captchaAttempt, so every failure yields a new state
                // value even if nothing else changes.
                _state.update { it.copy(captchaAttempt = it.captchaAttempt + 1) }
                event("Не удалось подтвердить CAPTCHA")
            }
        }
    }

    fun applyRewardBalance(balance: Int) {
        // The balance is set to the given value, not added to.
        _state.update { it.copy(tokens = balance) }
    }

    fun ackWarning(id: WarningId) {
        // The warning is removed locally before the ack request runs, and the shown code never
        // adds it back.
        _state.update { s -> s.copy(warnings = s.warnings.filterNot { it.id == id }) }
        scope.launch { bootstrapApi.ackWarning(id) }
    }
}
