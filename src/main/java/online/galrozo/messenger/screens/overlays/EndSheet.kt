/*
 * Shows a bottom sheet asking whether to end the dialog, with a save row, an end row and a cancel
 * row, each forwarding its tap to a caller callback. The save row switches on alreadySaved between
 * a muted already-saved notice and an active save action, and both versions call onSave. Two
 * previews render the sheet inside a phone frame, one light and one dark.
 */
package online.galrozo.messenger.screens.overlays

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import online.galrozo.messenger.designsystem.components.feedback.TetBottomSheet
import online.galrozo.messenger.designsystem.components.feedback.TetBottomSheetItem
import online.galrozo.messenger.designsystem.components.feedback.TetSheetItemTone
import online.galrozo.messenger.designsystem.foundation.TetIcons
import online.galrozo.messenger.designsystem.preview.PreviewDevice
import online.galrozo.messenger.designsystem.preview.DeviceFrame
import org.jetbrains.compose.ui.tooling.preview.Preview

@Composable
fun EndSheet(
    onClose: () -> Unit,
    onSave: () -> Unit,
    onEnd: () -> Unit,
    modifier: Modifier = Modifier,
    visible: Boolean = true,
    alreadySaved: Boolean = false,
) {
    TetBottomSheet(
        onClose = onClose,
        visible = visible,
        title = "Завершить диалог?",
        modifier = modifier,
    ) {
        // When already saved, the row is muted and shows a bookmark icon, yet tapping it still
        // calls onSave, so the caller decides whether a repeat save does anything.
        if (alreadySaved) {
            TetBottomSheetItem(
                text = "Переписка уже сохранена",
                icon = TetIcons.bookmark,
                tone = TetSheetItemTone.Muted,
                onClick = onSave,
            )
        } else {
            TetBottomSheetItem(
                text = "Сохранить переписку",
                icon = TetIcons.save,
                onClick = onSave,
                trailing = {},
            )
        }
        TetBottomSheetItem(
            text = "Завершить диалог",
            icon = TetIcons.close,
            tone = TetSheetItemTone.Danger,
            onClick = onEnd,
        )
        // Cancel calls onClose, the same callback the sheet itself receives for dismissal.
        TetBottomSheetItem(
            text = "Отмена",
            tone = TetSheetItemTone.Muted,
            onClick = onClose,
        )
    }
}

@Preview
@Composable
private fun EndSheet_Phone_Light() {
    DeviceFrame(
        device = PreviewDevice.Phone,
        dark = false,
    ) {
        EndSheet(
            onClose = {},
            onSave = {},
            onEnd = {},
        )
    }
}

@Preview
@Composable
private fun EndSheet_Phone_Dark() {
    DeviceFrame(
        device = PreviewDevice.Phone,
        dark = true,
    ) {
        EndSheet(
            onClose = {},
            onSave = {},
            onEnd = {},
        )
    }
}
