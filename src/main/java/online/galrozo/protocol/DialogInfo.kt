package online.galrozo.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * ENG: Dialog context: who you talk to, whether that contact is saved,
 *      and whether you may propose more.
 * RUS: Контекст диалога: с кем ты, сохранён ли уже контакт и можно ли
 *      предлагать ещё.
 */
@Serializable
@SerialName("dialog.info")
public data class DialogInfo(
    val dialogId: DialogId,
    val partner: PartnerView,
    val saveState: SaveState,
    val canPropose: Boolean,
) : ServerNotice
