/*
 * A dialog's save state, telling apart proposals made by me from those made by the partner.
 */
package online.galrozo.messenger.feature.chat

enum class SaveStatus { None, ProposedByMe, ProposedByPartner, Saved, Locked }
