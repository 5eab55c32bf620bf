/*
 * Holds the immutable state of one dialog: partner presence and typing, messages, composer draft,
 * save status and report or rejoin flags. A new dialog defaults to no messages, an empty draft, no
 * save status and the partner counted online.
 */
package online.galrozo.messenger.feature.chat

import online.galrozo.messenger.model.ChatMessage

data class DialogUi(
    val dialogId: String,
    val partnerStatus: String,
    val partnerId: String? = null,
    val partnerOnline: Boolean = true,
    val messages: List<ChatMessage> = emptyList(),
    val typing: Boolean = false,
    val partnerLeft: Boolean = false,
    val draft: String = "",          // composer text
    val saveStatus: SaveStatus = SaveStatus.None,
    val reported: Boolean = false,
    val needsRejoin: Boolean = false,
)
