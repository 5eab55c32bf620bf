/*
 * Translates between UI models and protocol wire types in both directions. Search filters are
 * first normalized for their topic, then each UI enum and age label is mapped to its wire value.
 * Incoming message, partner and saved-thread views become UI chat models, with display labels
 * built from the partner's gender and age. Complaint labels, ban types and save states are reduced
 * to the UI's own smaller sets.
 */
package online.galrozo.messenger.feature.chat

import online.galrozo.messenger.model.BlockState
import online.galrozo.messenger.model.ChatMessage
import online.galrozo.messenger.model.MessageDelivery
import online.galrozo.messenger.model.SavedThread
import online.galrozo.messenger.model.SearchFilters
import online.galrozo.messenger.model.normalizedForTopic
import online.galrozo.messenger.model.Gender as UiGender
import online.galrozo.messenger.model.Topic as UiTopic
import online.galrozo.protocol.AgeRange
import online.galrozo.protocol.BanType
import online.galrozo.protocol.ComplaintReason
import online.galrozo.protocol.Gender
import online.galrozo.protocol.GenderWish
import online.galrozo.protocol.MessageView
import online.galrozo.protocol.PartnerView
import online.galrozo.protocol.SaveState
import online.galrozo.protocol.SavedThreadView
import online.galrozo.protocol.SearchParams
import online.galrozo.protocol.Topic
import online.galrozo.protocol.UserId

fun SearchFilters.toWire(): SearchParams {
    // Every field mapped below is read from this topic-adjusted copy, not from the receiver
    // itself.
    val f = normalizedForTopic()
    // A missing own age is sent as the 22–25 range. Wish ages are mapped one by one, so an empty
    // list stays empty.
    return SearchParams(
        topic = f.topic.toWire(),
        myGender = f.myGender.toWireGender(),
        wishGender = f.wishGender.toWireWish(),
        myAge = (f.myAge ?: "22–25").toWireAge(),
        wishAges = f.wishAges.map { it.toWireAge() },
    )
}

private fun UiTopic.toWire(): Topic = when (this) {
    UiTopic.Chat -> Topic.COMMUNICATION
    UiTopic.Flirt -> Topic.FLIRT_18
    UiTopic.Role -> Topic.ROLEPLAY
}

private fun UiGender.toWireGender(): Gender = when (this) {
    UiGender.Male -> Gender.MALE
    UiGender.Female -> Gender.FEMALE
    // Any has no own-gender counterpart, so it is sent as UNKNOWN, whereas the wish mapping below
    // sends it as ANY.
    UiGender.Any -> Gender.UNKNOWN
}

private fun UiGender.toWireWish(): GenderWish = when (this) {
    UiGender.Male -> GenderWish.MALE
    UiGender.Female -> GenderWish.FEMALE
    UiGender.Any -> GenderWish.ANY
}

// Unknown labels fall back to the default range.
private fun String.toWireAge(): AgeRange = when (this) {
    "до 17" -> AgeRange.UNDER_17
    "18–21" -> AgeRange.A18_21
    "22–25" -> AgeRange.A22_25
    "26–35" -> AgeRange.A26_35
    "36+" -> AgeRange.A36_PLUS
    else -> AgeRange.A22_25
}

/**
 * A message counts as outgoing exactly when it carries a client message id. Only those messages
 * get a delivery status, Read or Sent depending on the caller's flag. The UI id is the hash of the
 * wire id.
 */
fun MessageView.toChatMessage(read: Boolean): ChatMessage = ChatMessage(
    id = id.hashCode(),
    text = text,
    outgoing = clientMsgId != null,
    time = null,
    status = if (clientMsgId != null) {
        if (read) MessageDelivery.Read else MessageDelivery.Sent
    } else null,
    clientMsgId = clientMsgId?.raw,
    system = false,
)

fun PartnerView.toStatus(): String =
    "${gender.toLabel()}, ${ageRange.toLabel()}"

/**
 * preview carries the last message text, or an empty string when there is none.
 */
fun SavedThreadView.toUi(): SavedThread = SavedThread(
    id = threadId.raw,
    name = partner.toStatus(),
    preview = lastMessage?.text.orEmpty(),
    time = "",
    unread = unreadCount,
    seed = threadId.raw,
    online = false,
    topic = null,
    messages = emptyList(),
)

/**
 * Unlike toChatMessage, this decides ownership by comparing the sender with the given user id. A
 * null id therefore makes every message incoming and statusless. The read flag comes from the
 * message itself.
 */
fun MessageView.toSavedChatMessage(myUserId: UserId?): ChatMessage = ChatMessage(
    id = id.hashCode(),
    text = text,
    outgoing = myUserId != null && senderId == myUserId,
    time = null,
    status = if (myUserId != null && senderId == myUserId) {
        if (read) MessageDelivery.Read else MessageDelivery.Sent
    } else null,
    system = false,
)

/**
 * Only exact label matches map to a specific reason. Any other text, including an empty string,
 * becomes OTHER.
 */
fun String.toComplaintReason(): ComplaintReason = when (this) {
    "Эротика / вирт" -> ComplaintReason.EROTICA
    "Оскорбления" -> ComplaintReason.INSULT
    "Контакты / ссылки" -> ComplaintReason.CONTACTS
    "Реклама и продажи" -> ComplaintReason.AD_SPAM
    "Спам" -> ComplaintReason.FLOOD
    else -> ComplaintReason.OTHER
}

fun BanType.toBlockState(): BlockState = when (this) {
    BanType.TEMP -> BlockState.TempBan
    BanType.PERM -> BlockState.PermBan
}

fun SaveState.toSaveStatus(): SaveStatus = when (this) {
    SaveState.SAVED -> SaveStatus.Saved
    SaveState.LOCKED -> SaveStatus.Locked
    // A proposed save is not yet shown as saved, so it collapses together with NONE into None.
    SaveState.NONE, SaveState.PROPOSED -> SaveStatus.None
}

private fun Gender.toLabel(): String = when (this) {
    Gender.MALE -> "М"
    Gender.FEMALE -> "Ж"
    Gender.UNKNOWN -> "Некто"
}

private fun AgeRange.toLabel(): String = when (this) {
    AgeRange.UNDER_17 -> "до 17"
    AgeRange.A18_21 -> "18–21"
    AgeRange.A22_25 -> "22–25"
    AgeRange.A26_35 -> "26–35"
    AgeRange.A36_PLUS -> "36+"
}
