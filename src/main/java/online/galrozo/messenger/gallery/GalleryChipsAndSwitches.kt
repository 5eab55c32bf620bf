/*
 * Shows sample design-system form controls: a wrapping row of chips, three of which share one
 * remembered selection while two stay fixed, and a column of switches with one toggling through
 * remembered state and one fixed off.
 */
package online.galrozo.messenger.gallery

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.dp
import online.galrozo.messenger.designsystem.components.forms.TetChip
import online.galrozo.messenger.designsystem.components.forms.TetSwitch
import online.galrozo.messenger.designsystem.theme.TetTheme

@Composable
internal fun galleryChipRow() {
    // One string key drives the three topic chips, so exactly one of them is selected at a time,
    // starting with the first.
    var sel by remember { mutableStateOf("chat") }
    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        TetChip("Общение", sel == "chat", { sel = "chat" }, accent = TetTheme.colors.topicChat)
        TetChip("Флирт 18+", sel == "flirt", { sel = "flirt" }, accent = TetTheme.colors.topicFlirt)
        TetChip("Ролка", sel == "role", { sel = "role" }, accent = TetTheme.colors.topicRole)
        // Fixed selection and an empty click handler mean these chips never change when tapped.
        TetChip("18–21", false, {})
        TetChip("22–25", true, {})
    }
}

@Composable
internal fun galleryThemeSwitches() {
    var on by remember { mutableStateOf(true) }
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // The switch hands back its new value, and storing it in on recomposes the switch with
        // that value.
        TetSwitch(on, { on = it }, label = "Тёмная тема")
        // Hard-coded false with a no-op handler keeps this switch off.
        TetSwitch(false, {}, label = "Выключено")
    }
}
