/*
 * Shows the request from the other participant to save the conversation, as a TetModal with a
 * heart icon and two equal-width buttons. This function takes no visible flag and passes none to
 * TetModal, so the caller shows or hides it only by composing it or not. The choice leaves only
 * through onAccept and onDecline, and two previews draw it in light and dark phone frames.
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
 * «Сохранить переписку?» — окно запроса на сохранение переписки от собеседника.
 * Кнопки «Отклонить»/«Принять» отдают решение наружу через [onDecline]/[onAccept];
 * закрытие окна считается отказом.
 *
 * Построено на стандартном [TetModal] (gradient-кнопка для «Принять», ghost — для
 * «Отклонить»).
 */
@Composable
fun SaveRequestModal(
    onAccept: () -> Unit,
    onDecline: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // onClose reuses onDecline, so the caller receives the same callback for the Reject button and
    // for a dismissal and cannot tell them apart. Both buttons use weight(1f), which splits the
    // actions space evenly.
    TetModal(
        onClose = onDecline,
        modifier = modifier,
        media = TetIcons.heart,
        title = "Сохранить переписку?",
        description = "Собеседник предлагает сохранить переписку — она появится в «Сохранённых» у вас обоих.",
        actions = {
            TetButton(
                text = "Отклонить",
                onClick = onDecline,
                modifier = Modifier.weight(1f),
                variant = TetButtonVariant.Ghost,
            )
            TetButton(
                text = "Принять",
                onClick = onAccept,
                modifier = Modifier.weight(1f),
                variant = TetButtonVariant.Gradient,
            )
        },
    )
}

/**
 * Light-theme preview with empty callbacks, so tapping either button changes nothing.
 */
@Composable
@Preview
@Preview
private fun SaveRequestModal_Phone_Light() =
    DeviceFrame(device = PreviewDevice.Phone, dark = false) {
        SaveRequestModal(
            onAccept = {},
            onDecline = {},
        )
    }

/**
 * Dark-theme counterpart of the light preview; it differs only in dark = true.
 */
@Composable
@Preview
@Preview
private fun SaveRequestModal_Phone_Dark() =
    DeviceFrame(device = PreviewDevice.Phone, dark = true) {
        SaveRequestModal(
            onAccept = {},
            onDecline = {},
        )
    }
