/*
 * Shows the prompt in which the other participant proposes saving the conversation, built as a
 * TetModal with a save icon and two equal-width buttons. The caller owns all state: it passes
 * visible and receives the choice through onAccept, onDecline or onClose. Those callbacks stay
 * separate, so dismissing the modal is not reported as declining. Two previews render it in a
 * phone frame, one light and one dark.
 */
package online.galrozo.messenger.screens.overlays

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import online.galrozo.messenger.designsystem.components.feedback.TetModal
import online.galrozo.messenger.designsystem.components.forms.TetButton
import online.galrozo.messenger.designsystem.components.forms.TetButtonVariant
import online.galrozo.messenger.designsystem.foundation.TetIcons
import online.galrozo.messenger.designsystem.preview.DeviceFrame
import online.galrozo.messenger.designsystem.preview.PreviewDevice

/**
 * «Сохранить переписку?» — предложение собеседника сохранить диалог. Построено на
 * стандартном [TetModal]; показ управляется [visible], закрытие вызывает [onClose].
 */
@Composable
fun SaveProposeModal(
    onAccept: () -> Unit,
    onDecline: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
    visible: Boolean = true,
) {
    // Both buttons carry weight(1f), so they take equal halves of the free space in the actions
    // area. Decline is declared first with the Secondary variant, and accept second with Gradient.
    TetModal(
        onClose = onClose,
        modifier = modifier,
        visible = visible,
        media = TetIcons.save,
        title = "Сохранить переписку?",
        description = "Собеседник предлагает сохранить диалог. Вы оба сможете вернуться к нему позже в «Сохранённых».",
        actions = {
            TetButton(
                text = "Не сейчас",
                onClick = onDecline,
                modifier = Modifier.weight(1f),
                variant = TetButtonVariant.Secondary,
            )
            TetButton(
                text = "Сохранить",
                onClick = onAccept,
                modifier = Modifier.weight(1f),
                variant = TetButtonVariant.Gradient,
            )
        },
    )
}

/**
 * Light-theme preview. visible keeps its default of true, so the modal is drawn open, and the
 * empty callbacks make every tap a no-op.
 */
@Composable
@Preview
@Preview
private fun SaveProposeModal_Phone_Light() =
    DeviceFrame(device = PreviewDevice.Phone, dark = false) {
        SaveProposeModal(
            onAccept = {},
            onDecline = {},
            onClose = {},
        )
    }

/**
 * Dark-theme counterpart of the light preview; it differs only in dark = true.
 */
@Composable
@Preview
@Preview
private fun SaveProposeModal_Phone_Dark() =
    DeviceFrame(device = PreviewDevice.Phone, dark = true) {
        SaveProposeModal(
            onAccept = {},
            onDecline = {},
            onClose = {},
        )
    }
