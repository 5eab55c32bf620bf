/*
 * Gallery content that stacks the five TetButton variants at their default size, then the three
 * sizes at their default variant.
 */
package online.galrozo.messenger.gallery

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import online.galrozo.messenger.designsystem.components.forms.TetButton
import online.galrozo.messenger.designsystem.components.forms.TetButtonSize
import online.galrozo.messenger.designsystem.components.forms.TetButtonVariant

// The gallery's action-button layout: a column of five variant buttons followed by a row of
// three size buttons.
@Composable
internal fun GalleryActions() {
    // Each button's text names the action its variant is meant for in the app.
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // Handlers are empty lambdas, so these buttons only display each variant and do nothing
        // when tapped.
        TetButton(text = "Начать чат", onClick = {}, variant = TetButtonVariant.Gradient)
        TetButton(text = "Принять", onClick = {}, variant = TetButtonVariant.Primary)
        TetButton(text = "Изменить параметры", onClick = {}, variant = TetButtonVariant.Secondary)
        TetButton(text = "Отмена", onClick = {}, variant = TetButtonVariant.Ghost)
        TetButton(text = "Завершить", onClick = {}, variant = TetButtonVariant.Danger)

        // The row is the Column's sixth child, so it also sits 10dp below the Danger button; its
        // own 8dp gaps apply only between the size buttons.
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // If sizes differ in height, Alignment.Top keeps their top edges level rather than
            // centred.
            TetButton(text = "sm", onClick = {}, size = TetButtonSize.Sm)
            // Only size is set on these, so all three share one variant, and only their dimensions
            // differ.
            TetButton(text = "md", onClick = {}, size = TetButtonSize.Md)
            TetButton(text = "lg", onClick = {}, size = TetButtonSize.Lg)
        }
    }
}
