/*
 * Shows a report dialog where the user picks one reason from ReportReasons.all and sends it.
 * ReportModal keeps the chosen row as a nullable index in state and clears it each time the dialog
 * becomes visible. It wraps TetModal, whose Cancel action calls onClose and whose Send action
 * passes the reason string at the chosen index to onSend. Each reason is drawn by ReasonRow, which
 * gets a lambda that writes its own index into that shared state and only draws its look from the
 * selected flag. Two phone frames, light and dark, show the default state with nothing selected.
 */
package online.galrozo.messenger.screens.overlays

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import online.galrozo.messenger.designsystem.components.feedback.TetModal
import online.galrozo.messenger.designsystem.components.forms.TetButton
import online.galrozo.messenger.designsystem.components.forms.TetButtonVariant
import online.galrozo.messenger.designsystem.preview.PreviewDevice
import online.galrozo.messenger.designsystem.preview.DeviceFrame
import online.galrozo.messenger.designsystem.theme.TetTheme
import online.galrozo.messenger.model.ReportReasons

/**
 * ReportModal — жалоба на анкету. Композиция из [TetModal]: список причин из [ReportReasons]
 * и кнопки Cancel (Ghost) / Send (Danger).
 *
 * @param onSend вызывается с выбранной причиной; кнопка отправки активна только при выбранной причине.
 */
@Composable
public fun ReportModal(
    onSend: (reason: String) -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
    visible: Boolean = true,
) {
    // Выбор сбрасывается при каждом открытии модалки.
    var selectedIndex by remember { mutableStateOf<Int?>(null) }
    // The effect reruns whenever visible changes, but it only clears on the change to true. For
    // example, going from true to false keeps the pick, and going from false to true resets it to
    // null.
    LaunchedEffect(visible) {
        if (visible) selectedIndex = null
    }
    TetModal(
        onClose = onClose,
        visible = visible,
        modifier = modifier,
        title = "Пожаловаться",
        description =
            "Выберите причину — жалоба отправится " +
                "модераторам анонимно.",
        actions = {
            TetButton("Отмена", onClick = onClose, modifier = Modifier.weight(1f), variant = TetButtonVariant.Ghost)
            val handleSend = remember(onSend) {
                {
                    // The state is read when the click happens, so the remembered lambda still
                    // sends the latest pick, e.g. index 2 sends ReportReasons.all[2]. A null index
                    // sends nothing.
                    selectedIndex?.let { onSend(ReportReasons.all[it]) }
                    // let yields Unit?, so this explicit Unit gives the lambda the () -> Unit type
                    // that onClick expects.
                    Unit
                }
            }
            TetButton(
                "Отправить",
                onClick = handleSend,
                modifier = Modifier.weight(1f),
                variant = TetButtonVariant.Danger,
                enabled = selectedIndex != null,
            )
        },
    ) {
        // gap:6 между плитками.
        Column(modifier = Modifier.padding(top = TetTheme.spacing.s4), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            ReportReasons.all.forEachIndexed { index, reason ->
                val selected = selectedIndex == index
                // Each row's setter overwrites the one shared index, so choosing a row deselects
                // the previous one and at most one row is ever selected.
                val selectIndex = remember(index) { { selectedIndex = index } }
                ReasonRow(text = reason, selected = selected, onClick = selectIndex)
            }
        }
    }
}

/** radio (20dp, 2dp) + подпись; выбранная — brand-soft заливка и brand-border. */
@Composable
private fun ReasonRow(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = TetTheme.colors
    val shapes = TetTheme.shapes
    val sizes = TetTheme.size
    // padding 12/14, gap 12.
    val rowShape = shapes.md
    // clickable sits before padding, so the whole row, padding included, is the touch target;
    // indication is null, so a press draws no ripple.
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .clip(rowShape)
                .background(if (selected) colors.brandSoft else colors.surface3, rowShape)
                .border(sizes.hairline, if (selected) colors.borderBrand else colors.borderSubtle, rowShape)
                .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
                .padding(horizontal = 14.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Внешний круг radio: 20dp, рамка 2dp.
        Box(
            modifier =
                Modifier
                    .size(20.dp)
                    .clip(CircleShape)
                    .border(2.dp, if (selected) colors.brand else colors.borderStrong, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            // Внутренняя точка 10dp цвета brand.
            if (selected) {
                // A 10dp dot centred in the 20dp ring leaves 5dp per side, of which the 2dp border
                // takes 2dp, so 3dp of gap shows around the dot.
                Box(Modifier
                    .size(10.dp)
                    .clip(CircleShape)
                    .background(colors.brand, CircleShape))
            }
        }
        // With maxLines = 1, a long reason stays on one line and is clipped rather than wrapped.
        BasicText(
            text = text,
            style = TetTheme.typography.body.copy(color = colors.textPrimary, fontWeight = FontWeight.Medium),
            maxLines = 1,
        )
    }
}

/** Preview в состоянии по умолчанию (ничего не выбрано). */
@Composable
private fun ReportModal_Phone_Light() = DeviceFrame(device = PreviewDevice.Phone, dark = false) { ReportModal(onSend = {}, onClose = {}) }

/**
 * Same default state as the light frame, rendered with dark = true.
 */
@Composable
private fun ReportModal_Phone_Dark() = DeviceFrame(device = PreviewDevice.Phone, dark = true) { ReportModal(onSend = {}, onClose = {}) }
