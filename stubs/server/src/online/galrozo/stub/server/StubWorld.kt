// Stand-in for the app's backend, which cannot be had here: users, search, dialogs, saved threads,
// tokens, rewards, captcha and moderation, kept in memory.
package online.galrozo.stub.server

import java.util.UUID
import kotlin.time.Clock
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.seconds
import kotlin.time.Instant
import kotlinx.coroutines.channels.Channel
import online.galrozo.protocol.*

class StubUser(
    val id: UserId,
    val fingerprint: String,
    var restoreToken: String,
    var sessionToken: String,
    val shareKey: String,
    val createdAt: Instant,
) {
    var tokens = 0
    var gender = Gender.UNKNOWN
    var age = AgeRange.A22_25
    var searching: SearchParams? = null
    var dialog: StubDialog? = null
    var dialogsDone = 0
    var captchaSolved = false
    var redeemed = false
    var complaintsAgainst = 0
    var ban = BanStateView(banned = false)
    val warnings = mutableListOf<WarningView>()
    val sockets = mutableSetOf<Channel<ServerFrame>>()
    var rewardDay = ""
    var rewardsToday = 0
    val online get() = sockets.isNotEmpty()
    fun view() = PartnerView(id, gender, age)
}

class StubDialog(val id: DialogId, val a: StubUser, val b: StubUser, val topic: Topic, val startedAt: Instant) {
    val messages = mutableListOf<MessageView>()
    var closed = false
    var saveState = SaveState.NONE
    var proposedBy: StubUser? = null
    val reporters = mutableSetOf<UserId>()
    fun other(u: StubUser) = if (u === a) b else a
    fun has(u: StubUser) = u === a || u === b
}

class StubThread(val id: ThreadId, val members: MutableList<StubUser>) {
    val messages = mutableListOf<MessageView>()
}

class RewardSession(val id: String, val user: StubUser, val proofToken: String) {
    var nonce = newId()
    var step = 0
    var activeMs = 0L
    var lastPulse = Clock.System.now()
    var sdkRewarded = false
    var granted = false
}

fun newId() = UUID.randomUUID().toString()

/** All state of the stand-in. Every public member takes [lock]; frames go out through each socket's channel. */
class StubWorld(val settings: StubSettings) {
    val lock = Any()
    private val users = mutableListOf<StubUser>()
    private val dialogs = mutableMapOf<DialogId, StubDialog>()
    private val threads = mutableMapOf<ThreadId, StubThread>()
    private val rewards = mutableMapOf<String, RewardSession>()
    private var seq = 0L

    val flags = PublicFlags(
        buyTokensEnabled = false, rewardedEnabledWeb = true, startTokens = settings.startTokens,
        saveCost = settings.saveCost, rewardAmount = settings.rewardAmount,
        rewardCooldownLimit = settings.rewardDailyLimit, rewardCooldownWindowSec = 86_400,
        captchaThreshold = settings.captchaThreshold, botEnabled = false,
        shareRewardAmount = settings.inviterReward, referralInviteeBonus = settings.inviteeBonus,
        interstitialEnabled = true, interstitialMinDialogs = settings.interstitialMinDialogs,
        interstitialMaxDialogs = settings.interstitialMaxDialogs,
    )

    private fun now() = Clock.System.now()

    private fun push(u: StubUser, notice: ServerNotice) {
        val frame = ServerFrame(ts = now(), notice = notice)
        u.sockets.forEach { it.trySend(frame) }
    }

    fun byToken(token: String?): StubUser? = synchronized(lock) { users.firstOrNull { it.sessionToken == token } }

    fun bootstrap(req: BootstrapRequest): BootstrapResponse = synchronized(lock) {
        val user = users.firstOrNull { req.restoreToken != null && it.restoreToken == req.restoreToken }
            ?: StubUser(UserId(newId()), req.deviceFingerprint, newId(), newId(), newId().take(8), now())
                .also { it.tokens = settings.startTokens; users += it }
        user.sessionToken = newId()
        liftExpiredBan(user)
        BootstrapResponse(
            userId = user.id, sessionToken = user.sessionToken, restoreToken = user.restoreToken,
            profile = profile(user), flags = flags, serverProtocol = Protocol.VERSION, minClientProtocol = 1,
            capabilities = Protocol.CAPABILITIES, shareKey = user.shareKey, canRedeemReferral = !user.redeemed,
            pendingWarnings = user.warnings.toList(),
        )
    }

    private fun profile(u: StubUser) = ProfileView(u.id, u.gender, u.age, u.tokens, false, null, u.ban, u.createdAt)

    private fun liftExpiredBan(u: StubUser) {
        val until = u.ban.until
        if (u.ban.banned && until != null && until < now()) u.ban = BanStateView(banned = false)
    }

    private fun broadcastOnline() {
        val count = users.count { it.online }
        users.filter { it.online }.forEach { push(it, OnlineCount(count)) }
    }

    fun connect(u: StubUser, out: Channel<ServerFrame>) = synchronized(lock) {
        val wasOnline = u.online
        u.sockets += out
        broadcastOnline()
        liftExpiredBan(u)
        if (u.ban.banned) push(u, BanInfo(u.ban.type ?: BanType.TEMP, u.ban.reason.orEmpty(), u.ban.until))
        val d = u.dialog
        if (!wasOnline && d != null && !d.closed) push(d.other(u), DialogPresence(d.id, partnerOnline = true))
    }

    /** Returns the dialog whose partner should hear, after the grace time, that [u] went offline. */
    fun disconnect(u: StubUser, out: Channel<ServerFrame>): StubDialog? = synchronized(lock) {
        u.sockets -= out
        // A user whose last socket dropped is no longer looking for a partner.
        if (!u.online) u.searching = null
        broadcastOnline()
        u.dialog?.takeIf { !u.online && !it.closed }
    }

    fun announceOffline(u: StubUser, d: StubDialog) = synchronized(lock) {
        if (!u.online && !d.closed) push(d.other(u), DialogPresence(d.id, partnerOnline = false))
    }

    private fun error(u: StubUser, code: ErrorCode, message: String) = push(u, ErrorNotice(code, message))

    /** Handles one client action; returns a search that should be matched after the search delay. */
    fun handle(u: StubUser, action: ClientAction): Boolean = synchronized(lock) {
        when (action) {
            is SearchRun -> return search(u, action.params)
            SearchStop -> u.searching = null
            is MessageSend -> send(u, action)
            is MessageRead -> read(u, action.scope, action.dialogId, action.upToMessageId)
            is DialogSetTyping -> activeDialog(u, action.dialogId)?.let { push(it.other(u), DialogTyping(it.id, u.id, action.typing)) }
            is DialogClose -> activeDialog(u, action.dialogId)?.let { close(it, u) }
            is DialogRejoin -> rejoin(u, action.dialogId)
            is SavePropose -> propose(u, action.dialogId)
            is SaveAccept -> answerSave(u, action.dialogId, accept = true)
            is SaveDecline -> answerSave(u, action.dialogId, accept = false)
            is SavedDelete -> deleteThread(u, action.threadId)
            is ComplaintSend -> complain(u, action)
            is CaptchaVerify -> verifyCaptcha(u, action.token)
            is RewardClaim -> error(u, ErrorCode.FEATURE_DISABLED, "Награды выдаются через сессии просмотра")
        }
        false
    }

    private fun activeDialog(u: StubUser, id: DialogId): StubDialog? {
        val d = dialogs[id]
        if (d == null || !d.has(u) || d.closed) {
            error(u, ErrorCode.DIALOG_NOT_ACTIVE, "Диалог уже завершён")
            return null
        }
        return d
    }

    private fun search(u: StubUser, params: SearchParams): Boolean {
        liftExpiredBan(u)
        when {
            u.ban.banned -> error(u, ErrorCode.BANNED, u.ban.reason ?: "Аккаунт заблокирован")
            u.searching != null -> error(u, ErrorCode.ALREADY_IN_SEARCH, "Поиск уже идёт")
            u.dialog?.closed == false -> error(u, ErrorCode.CONFLICT, "Сначала завершите диалог")
            u.dialogsDone < settings.captchaThreshold && !u.captchaSolved ->
                error(u, ErrorCode.CAPTCHA_REQUIRED, "Подтвердите, что вы не робот")
            else -> {
                u.searching = params
                u.gender = params.myGender
                u.age = params.myAge
                return true
            }
        }
        return false
    }

    private fun accepts(p: SearchParams, other: SearchParams): Boolean =
        (p.wishGender == GenderWish.ANY || p.wishGender.name == other.myGender.name) &&
            (p.wishAges.isEmpty() || other.myAge in p.wishAges)

    /** Pairs [u] with a waiting user whose search fits both ways. */
    fun match(u: StubUser) = synchronized(lock) {
        val mine = u.searching ?: return@synchronized
        val partner = users.firstOrNull { o ->
            val theirs = o.searching
            o !== u && theirs != null && theirs.topic == mine.topic && accepts(mine, theirs) && accepts(theirs, mine)
        } ?: return@synchronized
        u.searching = null
        partner.searching = null
        val d = StubDialog(DialogId(newId()), u, partner, mine.topic, now())
        dialogs[d.id] = d
        for (side in listOf(u, partner)) {
            side.dialog = d
            push(side, SearchSuccess(d.id))
            push(side, DialogOpened(view(d, side)))
        }
    }

    private fun view(d: StubDialog, u: StubUser) = DialogView(
        d.id, d.topic, adult = d.topic != Topic.COMMUNICATION, role = d.topic == Topic.ROLEPLAY,
        partner = d.other(u).view(), saveState = d.saveState, startedAt = d.startedAt,
    )

    private fun send(u: StubUser, a: MessageSend) {
        if (a.scope == ChatScope.THREAD) {
            val t = threads[ThreadId(a.dialogId.raw)]
            if (t == null || u !in t.members) return error(u, ErrorCode.NOT_FOUND, "Переписка не найдена")
            val m = t.messages.firstOrNull { it.senderId == u.id && it.clientMsgId == a.clientMsgId }
                ?: message(a.dialogId, u, a.text, a.clientMsgId).also { t.messages += it }
            t.members.forEach { push(it, MessagesNew(ChatScope.THREAD, a.dialogId, listOf(m))) }
            return
        }
        val d = activeDialog(u, a.dialogId) ?: return
        postToDialog(d, u, a.text, a.clientMsgId)
    }

    /** Adds a message once per clientMsgId, echoes it to the sender and relays it to the partner. */
    fun postToDialog(d: StubDialog, u: StubUser, text: String, clientMsgId: ClientMsgId): MessageView {
        val existing = d.messages.firstOrNull { it.senderId == u.id && it.clientMsgId == clientMsgId }
        val m = existing ?: message(d.id, u, text, clientMsgId).also { d.messages += it }
        push(u, MessagesNew(ChatScope.DIALOG, d.id, listOf(m)))
        if (existing == null) push(d.other(u), MessagesNew(ChatScope.DIALOG, d.id, listOf(m.seenBy(d.other(u)))))
        return m
    }

    /** A message as [reader] gets it: the client id is its sender's own. */
    private fun MessageView.seenBy(reader: StubUser) = if (senderId == reader.id) this else copy(clientMsgId = null)

    private fun message(id: DialogId, u: StubUser, text: String, clientMsgId: ClientMsgId) =
        MessageView(MessageId(newId()), id, u.id, text, now(), read = false, seq = ++seq, clientMsgId = clientMsgId)

    fun read(u: StubUser, scope: ChatScope, id: DialogId, upTo: MessageId) {
        val (list, others) = if (scope == ChatScope.THREAD) {
            val t = threads[ThreadId(id.raw)]?.takeIf { u in it.members } ?: return
            t.messages to t.members.filter { it !== u }
        } else {
            val d = dialogs[id]?.takeIf { it.has(u) } ?: return
            d.messages to listOf(d.other(u))
        }
        val last = list.indexOfFirst { it.id == upTo }.takeIf { it >= 0 } ?: return
        for (i in 0..last) if (list[i].senderId != u.id) list[i] = list[i].copy(read = true)
        others.forEach { push(it, MessagesReads(scope, id, u.id, upTo, now())) }
    }

    fun close(d: StubDialog, by: StubUser) {
        d.closed = true
        for (side in listOf(d.a, d.b)) {
            side.dialog = null
            side.dialogsDone++
            push(side, DialogClosed(d.id, if (side === by) EndedBy.ME else EndedBy.PARTNER, now()))
        }
    }

    private fun rejoin(u: StubUser, id: DialogId) {
        val d = activeDialog(u, id) ?: return
        push(u, DialogOpened(view(d, u)))
        if (d.messages.isNotEmpty()) push(u, MessagesNew(ChatScope.DIALOG, d.id, d.messages.map { it.seenBy(u) }))
        push(u, DialogPresence(d.id, d.other(u).online))
        push(d.other(u), DialogPresence(d.id, partnerOnline = true))
    }

    private fun propose(u: StubUser, id: DialogId) {
        val d = activeDialog(u, id) ?: return
        when {
            d.saveState == SaveState.SAVED -> error(u, ErrorCode.SAVE_LOCKED, "Переписка уже сохранена")
            d.saveState == SaveState.PROPOSED -> error(u, ErrorCode.CONFLICT, "Предложение уже отправлено")
            u.tokens < settings.saveCost -> error(u, ErrorCode.INSUFFICIENT_TOKENS, "Недостаточно энергии")
            else -> {
                d.saveState = SaveState.PROPOSED
                d.proposedBy = u
                val notice = SaveProposed(d.id, u.id, now() + 60.seconds)
                push(u, notice)
                push(d.other(u), notice)
            }
        }
    }

    private fun answerSave(u: StubUser, id: DialogId, accept: Boolean) {
        val d = activeDialog(u, id) ?: return
        val proposer = d.proposedBy
        if (d.saveState != SaveState.PROPOSED || proposer == null || proposer === u) {
            return error(u, ErrorCode.CONFLICT, "Нет предложения сохранить переписку")
        }
        d.proposedBy = null
        val result = when {
            !accept -> { d.saveState = SaveState.NONE; SaveResult(d.id, SaveOutcome.DECLINED, null, SaveState.NONE) }
            proposer.tokens < settings.saveCost -> {
                d.saveState = SaveState.NONE
                SaveResult(d.id, SaveOutcome.NOT_ENOUGH_TOKENS, null, SaveState.NONE)
            }
            else -> {
                proposer.tokens -= settings.saveCost
                push(proposer, TokensUpdate(proposer.tokens, -settings.saveCost, TokenReason.SAVE))
                val t = StubThread(ThreadId(newId()), mutableListOf(d.a, d.b))
                t.messages += d.messages.map { it.copy(dialogId = DialogId(t.id.raw)) }
                threads[t.id] = t
                d.saveState = SaveState.SAVED
                SaveResult(d.id, SaveOutcome.SAVED, t.id, SaveState.SAVED)
            }
        }
        push(d.a, result)
        push(d.b, result)
    }

    private fun deleteThread(u: StubUser, id: ThreadId) {
        val t = threads[id]
        val outcome = when {
            t == null -> SavedDeleteOutcome.NOT_FOUND
            u !in t.members -> SavedDeleteOutcome.FORBIDDEN
            else -> {
                t.members -= u
                if (t.members.isEmpty()) threads -= id
                SavedDeleteOutcome.DELETED
            }
        }
        push(u, SavedDeleteResult(id, outcome))
    }

    private fun complain(u: StubUser, c: ComplaintSend) {
        val d = dialogs[c.dialogId]
        val target = users.firstOrNull { it.id == c.againstUserId }
        if (d == null || !d.has(u) || target == null || !d.has(target) || target === u) {
            return error(u, ErrorCode.NOT_FOUND, "Собеседник не найден")
        }
        if (!d.reporters.add(u.id)) return error(u, ErrorCode.CONFLICT, "Жалоба уже отправлена")
        target.complaintsAgainst++
        if (target.complaintsAgainst == 1) {
            val w = WarningView(WarningId(newId()), "На вас поступила жалоба. Соблюдайте правила чата.", now())
            target.warnings += w
            push(target, WarningInfo(w.id, w.message, w.createdAt))
        }
        if (target.complaintsAgainst >= settings.banAfterComplaints && !target.ban.banned) {
            target.ban = BanStateView(true, BanType.TEMP, "Много жалоб от собеседников", now() + 24.hours)
            target.searching = null
            push(target, BanInfo(BanType.TEMP, target.ban.reason.orEmpty(), target.ban.until))
        }
    }

    fun ackWarning(u: StubUser, id: String): Boolean = synchronized(lock) { u.warnings.removeAll { it.id.raw == id } }

    fun verifyCaptcha(u: StubUser, token: String): CaptchaVerifyResponse = synchronized(lock) {
        if (token.isNotBlank()) u.captchaSolved = true
        CaptchaVerifyResponse(token.isNotBlank(), u.dialogsDone, settings.captchaThreshold)
    }

    fun redeem(u: StubUser, code: String): ReferralRedeemResponse = synchronized(lock) {
        val inviter = users.firstOrNull { it.shareKey == code }
        val refusal = when {
            u.redeemed -> "Код уже использован"
            inviter == null -> "Код не найден"
            inviter === u -> "Нельзя использовать свой код"
            else -> null
        }
        if (refusal != null || inviter == null) return@synchronized ReferralRedeemResponse(false, 0, u.tokens, refusal)
        u.redeemed = true
        u.tokens += settings.inviteeBonus
        inviter.tokens += settings.inviterReward
        push(inviter, TokensUpdate(inviter.tokens, settings.inviterReward))
        push(u, TokensUpdate(u.tokens, settings.inviteeBonus))
        ReferralRedeemResponse(true, settings.inviteeBonus, u.tokens)
    }

    fun threadsOf(u: StubUser): ThreadsResponse = synchronized(lock) {
        ThreadsResponse(threads.values.filter { u in it.members }.map { t ->
            val partner = t.members.firstOrNull { it !== u } ?: u
            SavedThreadView(t.id, partner.view(), t.messages.lastOrNull(), t.messages.count { it.senderId != u.id && !it.read })
        })
    }

    fun threadMessages(u: StubUser, id: String): Page<MessageView>? = synchronized(lock) {
        threads[ThreadId(id)]?.takeIf { u in it.members }?.let { Page(it.messages.toList(), hasMore = false) }
    }

    /** Messages of [u]'s open dialog after [cursor]; null when there is no open dialog. */
    fun poll(u: StubUser, cursor: Long): List<MessageView>? = synchronized(lock) {
        u.dialog?.takeIf { !it.closed }?.messages?.filter { (it.seq ?: 0) > cursor }?.map { it.seenBy(u) }
    }

    fun openDialog(u: StubUser): StubDialog? = synchronized(lock) { u.dialog?.takeIf { !it.closed } }

    // Rewards: a session counts active time from the signals of each pulse and grants once.

    private fun rewardsLeft(u: StubUser): Int {
        val day = now().toString().take(10)
        if (u.rewardDay != day) { u.rewardDay = day; u.rewardsToday = 0 }
        return settings.rewardDailyLimit - u.rewardsToday
    }

    fun rewardStatus(u: StubUser) = synchronized(lock) {
        val left = rewardsLeft(u)
        RewardStatusResponse(true, left > 0, left, settings.rewardDailyLimit, settings.rewardAmount)
    }

    fun rewardStart(u: StubUser) = synchronized(lock) {
        val left = rewardsLeft(u)
        if (left <= 0) {
            return@synchronized RewardSessionStartResponse(false, step = 0, nextAfterMs = 0, minActiveMs = settings.rewardMinActiveMs,
                activeMs = 0, rewardAmount = settings.rewardAmount, remainingToday = 0, captchaRequired = false,
                error = "Лимит на сегодня исчерпан")
        }
        val s = RewardSession(newId(), u, newId())
        rewards[s.id] = s
        RewardSessionStartResponse(true, s.id, s.proofToken, s.nonce, s.step, settings.rewardPulseMs,
            settings.rewardMinActiveMs, 0, settings.rewardAmount, left, captchaRequired = false)
    }

    private fun checked(u: StubUser, id: String, proof: String, nonce: String, step: Int): RewardSession? =
        rewards[id]?.takeIf { it.user === u && it.proofToken == proof && it.nonce == nonce && it.step == step && !it.granted }

    fun rewardPulse(u: StubUser, r: RewardPulseRequest) = synchronized(lock) {
        val s = checked(u, r.sessionId, r.proofToken, r.nonce, r.step)
            ?: return@synchronized RewardPulseResponse(false, "invalid", null, r.step, 0, 0, settings.rewardMinActiveMs, "Сессия просмотра недействительна")
        val t = now()
        val sig = r.signals
        if (sig.visible && sig.containerPresent && sig.playerPresent && !sig.noFill && !sig.earlyClosed) {
            s.activeMs += (t - s.lastPulse).inWholeMilliseconds.coerceAtMost(2L * settings.rewardPulseMs)
        }
        s.sdkRewarded = s.sdkRewarded || sig.sdkRewarded
        s.lastPulse = t
        s.nonce = newId()
        s.step++
        val done = s.activeMs >= settings.rewardMinActiveMs || s.sdkRewarded
        RewardPulseResponse(true, if (done) "ready" else "watching", s.nonce, s.step, settings.rewardPulseMs, s.activeMs, settings.rewardMinActiveMs)
    }

    fun rewardFinish(u: StubUser, r: RewardFinishRequest) = synchronized(lock) {
        val s = checked(u, r.sessionId, r.proofToken, r.nonce, r.step)
        val left = rewardsLeft(u)
        val refusal = when {
            s == null -> "Сессия просмотра недействительна"
            s.activeMs < settings.rewardMinActiveMs && !(s.sdkRewarded || r.signals.sdkRewarded) -> "Реклама досмотрена не до конца"
            left <= 0 -> "Лимит на сегодня исчерпан"
            else -> null
        }
        if (refusal != null || s == null) return@synchronized RewardFinishResponse(false, "refused", 0, u.tokens, left, refusal)
        s.granted = true
        u.rewardsToday++
        u.tokens += settings.rewardAmount
        push(u, TokensUpdate(u.tokens, settings.rewardAmount, TokenReason.REWARD))
        RewardFinishResponse(true, "granted", settings.rewardAmount, u.tokens, left - 1)
    }
}
