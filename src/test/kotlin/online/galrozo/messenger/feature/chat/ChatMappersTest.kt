/*
 * Plain JVM tests of the mappers between protocol views and UI models. The view helper builds a
 * MessageView with a fixed text and time, an id taken from the sender, and an optional client id.
 * The tests check which messages count as outgoing and what delivery status they get, how a saved
 * thread is labelled, and how filters, complaint reasons and save states map to wire values.
 */
package online.galrozo.messenger.feature.chat

import kotlin.time.Instant
import online.galrozo.messenger.model.MessageDelivery
import online.galrozo.messenger.model.SearchFilters
import online.galrozo.messenger.model.Topic as UiTopic
import online.galrozo.protocol.AgeRange
import online.galrozo.protocol.ClientMsgId
import online.galrozo.protocol.ComplaintReason
import online.galrozo.protocol.DialogId
import online.galrozo.protocol.Gender
import online.galrozo.protocol.MessageId
import online.galrozo.protocol.MessageView
import online.galrozo.protocol.PartnerView
import online.galrozo.protocol.SaveState
import online.galrozo.protocol.SavedThreadView
import online.galrozo.protocol.ThreadId
import online.galrozo.protocol.Topic
import online.galrozo.protocol.UserId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ChatMappersTest {
    /**
     * The message id contains the sender, so "me" and "p" messages differ. The 1 is the same fixed
     * field for every view.
     */
    private fun view(sender: String, clientMsgId: String?, read: Boolean = false) = MessageView(
        MessageId("m-$sender"), DialogId("d"), UserId(sender), "текст", Instant.fromEpochSeconds(0), read, 1, clientMsgId?.let(::ClientMsgId),
    )

    @Test
    fun ownMessagesCarryTheirClientIdAndDelivery() {
        // A message with a client id maps as outgoing and keeps that id, and read = true gives
        // Read.
        val own = view("me", "c1").toChatMessage(read = true)
        assertTrue(own.outgoing)
        assertEquals(MessageDelivery.Read, own.status)
        assertEquals("c1", own.clientMsgId)
        // Without a client id, the message maps as incoming with no delivery status.
        val partner = view("p", null).toChatMessage(read = false)
        assertFalse(partner.outgoing)
        assertNull(partner.status)
        // Saved messages decide outgoing by comparing the sender with the given user id. An unread
        // own message comes back as Sent.
        val savedOwn = view("me", null, read = false).toSavedChatMessage(UserId("me"))
        assertEquals(MessageDelivery.Sent, savedOwn.status)
        // With a null user id, no saved message counts as outgoing.
        assertFalse(view("p", null).toSavedChatMessage(null).outgoing)
    }

    @Test
    fun savedThreadShowsPartnerAndLastMessage() {
        val thread = SavedThreadView(ThreadId("t"), PartnerView(UserId("p"), Gender.FEMALE, AgeRange.A18_21), view("p", null), 2).toUi()
        // The name joins the gender letter and the age-range label: FEMALE with A18_21 gives "Ж,
        // 18–21".
        assertEquals("Ж, 18–21", thread.name)
        assertEquals("текст", thread.preview)
        assertEquals(2, thread.unread)
    }

    @Test
    fun wireValuesForFiltersReasonsAndSaveStates() {
        // Flirt maps to FLIRT_18. "до 17" goes to A18_21, the lowest wire range here, and "36+" to
        // A36_PLUS.
        val wire = SearchFilters(topic = UiTopic.Flirt, myAge = "до 17", wishAges = setOf("36+")).toWire()
        assertEquals(Topic.FLIRT_18, wire.topic)
        assertEquals(AgeRange.A18_21, wire.myAge)
        assertEquals(listOf(AgeRange.A36_PLUS), wire.wishAges)
        assertEquals(ComplaintReason.INSULT, "Оскорбления".toComplaintReason())
        // Reason text that no mapping knows falls back to OTHER.
        assertEquals(ComplaintReason.OTHER, "что-то ещё".toComplaintReason())
        assertEquals(SaveStatus.Saved, SaveState.SAVED.toSaveStatus())
        assertEquals(SaveStatus.None, SaveState.NONE.toSaveStatus())
    }
}
