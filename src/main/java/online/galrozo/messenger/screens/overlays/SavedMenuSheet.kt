/*
 * Shows a bottom-sheet menu for a saved conversation with leave, delete and cancel items, each
 * forwarding a tap to a caller-supplied callback. Title, visibility and dismissal go straight to
 * TetBottomSheet. Two private previews render the sheet in a phone frame, once in the light theme
 * and once in the dark theme.
 */
package online.galrozo.messenger.screens.overlays

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import online.galrozo.messenger.designsystem.components.feedback.TetBottomSheet
import online.galrozo.messenger.designsystem.components.feedback.TetBottomSheetItem
import online.galrozo.messenger.designsystem.components.feedback.TetSheetItemTone
import online.galrozo.messenger.designsystem.foundation.TetIcons
import online.galrozo.messenger.designsystem.preview.DeviceFrame
import online.galrozo.messenger.designsystem.preview.PreviewDevice

/**
 * visible defaults to true, so a caller that mounts the sheet only while it is open can omit it.
 * onClose serves both the sheet's own dismissal and the cancel item.
 */
@Composable
fun SavedMenuSheet(
    onClose: () -> Unit,
    onLeave: () -> Unit,
    onDelete: () -> Unit,
    modifier: Modifier = Modifier,
    visible: Boolean = true,
) {
    TetBottomSheet(
        onClose = onClose,
        modifier = modifier,
        visible = visible,
        title = "Сохранённая переписка",
    ) {
        TetBottomSheetItem(
            text = "Выйти из переписки",
            onClick = onLeave,
            icon = TetIcons.exit,
        )
        // The Danger tone marks delete as destructive, and onDelete is called directly on tap.
        TetBottomSheetItem(
            text = "Удалить переписку",
            onClick = onDelete,
            icon = TetIcons.trash,
            tone = TetSheetItemTone.Danger,
        )
        // The cancel item has no icon and reuses onClose, so it acts the same as dismissing the
        // sheet.
        TetBottomSheetItem(
            text = "Отмена",
            onClick = onClose,
            tone = TetSheetItemTone.Muted,
        )
    }
}

/**
 * The previews pass empty callbacks, so taps in them do nothing.
 */
@Composable
private fun SavedMenuSheet_Phone_Light() {
    DeviceFrame(device = PreviewDevice.Phone, dark = false) {
        SavedMenuSheet(onClose = {}, onLeave = {}, onDelete = {})
    }
}

@Composable
private fun SavedMenuSheet_Phone_Dark() {
    DeviceFrame(device = PreviewDevice.Phone, dark = true) {
        SavedMenuSheet(onClose = {}, onLeave = {}, onDelete = {})
    }
}
