/*
 * Shows a modal listing the topic rules, with a cancel button and an accept button. RulesModal
 * hands its callbacks, visibility and modifier to TetModal, fills the modal body with three
 * RuleRow lines, and places the two buttons in the actions slot. The two previews render the same
 * modal in a phone frame, once in the light theme and once in the dark theme.
 */
package online.galrozo.messenger.screens.overlays

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import online.galrozo.messenger.designsystem.components.feedback.TetModal
import online.galrozo.messenger.designsystem.components.forms.TetButton
import online.galrozo.messenger.designsystem.components.forms.TetButtonVariant
import online.galrozo.messenger.designsystem.foundation.TetIcon
import online.galrozo.messenger.designsystem.foundation.TetIcons
import online.galrozo.messenger.designsystem.preview.PreviewDevice
import online.galrozo.messenger.designsystem.preview.DeviceFrame
import online.galrozo.messenger.designsystem.preview.TetPreview
import online.galrozo.messenger.designsystem.theme.TetTheme

/**
 * Modal with the topic rules. "Принять" accepts them, "Отмена" closes the modal.
 */
@Composable
internal fun RulesModal(
    onAccept: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
    visible: Boolean = true,
) {
    // "Отмена" and the modal's own dismiss both call onClose. "Принять" calls only onAccept, so
    // hiding the modal after acceptance relies on the caller changing visible.
    TetModal(
        onClose = onClose,
        modifier = modifier,
        visible = visible,
        title = "Правила темы",
        description = "Соблюдайте правила — иначе бан. Перед началом подтвердите согласие.",
        media = TetIcons.shield,
        actions = {
            TetButton("Отмена", onClose, Modifier.weight(1f), TetButtonVariant.Ghost)
            TetButton("Принять", onAccept, Modifier.weight(1f), TetButtonVariant.Gradient)
        },
    ) {
        // The rules are fixed strings, and each one becomes a separate row.
        RuleRow("Уважительная коммуникация")
        RuleRow("Без спама и прямой рекламы")
        RuleRow("Темы по теме, без оффтопа")
    }
}

/**
 * Draws one rule as a small danger-tinted badge followed by the rule text.
 */
@Composable
internal fun RuleRow(text: String) {
    val colors = TetTheme.colors
    Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
        // The clip comes before the background, so the soft fill is drawn with the 6 dp rounded
        // corners.
        Box(
            modifier = Modifier.size(20.dp).clip(RoundedCornerShape(6.dp)).background(colors.dangerSoft),
            contentAlignment = Alignment.Center,
        ) {
            // The 12 dp icon sits centred in the 20 dp box, leaving 4 dp on each side. Its content
            // description is null because the text beside it carries the meaning.
            TetIcon(TetIcons.close, null, size = 12.dp, tint = colors.danger)
        }
        BasicText(text, style = TetTheme.typography.bodySmall.copy(color = colors.textSecondary))
    }
}

/**
 * The callbacks are empty lambdas, so the buttons do nothing in preview.
 */
@TetPreview
@Composable
private fun RulesModal_Phone_Light() =
    DeviceFrame(PreviewDevice.Phone, dark = false) { RulesModal({}, {}) }

@TetPreview
@Composable
private fun RulesModal_Phone_Dark() =
    DeviceFrame(PreviewDevice.Phone, dark = true) { RulesModal({}, {}) }
