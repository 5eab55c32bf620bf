package online.galrozo.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * ENG: A dialog was opened; carries its view.
 * RUS: Открытие диалога; содержит его представление.
 */
@Serializable
@SerialName("dialog.opened")
public data class DialogOpened(
    val dialog: DialogView,
) : ServerNotice
