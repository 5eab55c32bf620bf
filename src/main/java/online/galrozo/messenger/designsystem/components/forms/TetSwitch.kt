/*
 * Draws a toggle switch, a pill-shaped track with a round thumb, optionally followed by a one-line
 * label, plus a demo shown in light and dark previews. TetSwitch keeps no checked state of its
 * own: a tap sends the negated value through onCheckedChange, and the thumb moves only once the
 * caller passes the new checked value back in. One interaction source feeds both the click
 * handling and the pressed state that shrinks the track. TetSwitchDemo holds two remembered flags
 * to exercise interactive, unlabeled and disabled switches.
 */
package online.galrozo.messenger.designsystem.components.forms

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import online.galrozo.messenger.designsystem.preview.PreviewSurface
import online.galrozo.messenger.designsystem.theme.TetTheme

/**
 * `Switch` — трек 46×28, бегунок 22.
 * Активный трек — цвет brand. Бегунок сдвигается пружинной анимацией.
 */
@Composable
fun TetSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
    enabled: Boolean = true,
) {
    val colors = TetTheme.colors
    val trackShape = TetTheme.shapes.full
    // Track 46dp, thumb 22dp, base inset 2dp: unchecked the thumb spans 2..24dp, checked 20..42dp.
    // A damping ratio of 0.5, below 1, lets the thumb overshoot and bounce before settling.
    val thumbOffset by animateDpAsState(
        targetValue = if (checked) 18.dp else 0.dp,
        animationSpec = spring(dampingRatio = 0.5f, stiffness = 1500f),
    )
    // Remembered so the same source survives recomposition; it is passed to clickable below, so
    // pressing anywhere on the row, label included, counts as pressed.
    val interaction = remember { MutableInteractionSource() }
    val pressed by interaction.collectIsPressedAsState()
    // A disabled row never reports a press, and the enabled check keeps its scale at 1f
    // regardless.
    val scale by animateFloatAsState(if (pressed && enabled) 0.97f else 1f)

    // With indication set to null there is no ripple, so the track scale is the only press
    // feedback; alpha 0.45 dims track, thumb and label together when disabled.
    Row(
        modifier = modifier
            .clickable(
                interactionSource = interaction,
                indication = null,
                enabled = enabled,
                onClick = { onCheckedChange(!checked) },
            )
            .alpha(if (enabled) 1f else 0.45f),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // Scale is a drawing transform, so shrinking to 0.97 does not shift the label; the border
        // appears only when unchecked, where the fill is surfaceHover.
        Box(
            modifier = Modifier
                .scale(scale)
                .size(width = 46.dp, height = 28.dp)
                .clip(trackShape)
                .background(if (checked) colors.brand else colors.surfaceHover, trackShape)
                .then(
                    if (checked) Modifier
                    else Modifier.border(width = 1.dp, color = colors.borderDefault, shape = trackShape),
                ),
            contentAlignment = Alignment.CenterStart,
        ) {
            // Shadow comes before clip so it is drawn outside the thumb's circle; the thumb is
            // white on the brand track, textSecondary otherwise.
            Box(
                modifier = Modifier
                    .offset(x = 2.dp + thumbOffset)
                    .shadow(TetTheme.elevation.sm, shape = TetTheme.shapes.full)
                    .size(22.dp)
                    .clip(TetTheme.shapes.full)
                    .background(if (checked) Color.White else colors.textSecondary, TetTheme.shapes.full),
            )
        }
        // A null label leaves the row with just the track; the text is capped at one line.
        if (label != null) {
            BasicText(
                text = label,
                style = TetTheme.typography.bodySmall.copy(color = colors.textSecondary),
                maxLines = 1,
            )
        }
    }
}

@Composable
private fun TetSwitchDemo() {
    var riverOn by remember { mutableStateOf(true) }
    var keepDialogs by remember { mutableStateOf(false) }
    Column(
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        TetSwitch(checked = riverOn, onCheckedChange = { riverOn = it },
            label = "Звук уведомлений")
        TetSwitch(checked = keepDialogs, onCheckedChange = { keepDialogs = it },
            label = "Сохранять диалоги")
        // These two ignore the callback, so a tap plays the press animation but the value never
        // changes.
        Row(verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            TetSwitch(checked = false, onCheckedChange = {})
            TetSwitch(checked = true, onCheckedChange = {})
        }
        // Disabled switches in both states, shown dimmed and not clickable.
        TetSwitch(checked = true, onCheckedChange = {}, label = "Отключено", enabled = false)
        TetSwitch(checked = false, onCheckedChange = {}, label = "Отключено", enabled = false)
    }
}

/**
 * Both previews render the same demo, differing only in the dark flag given to PreviewSurface.
 */
@Preview(name = "TetSwitch / Light", widthDp = 340, heightDp = 100)
@Composable
private fun TetSwitch_Light() = PreviewSurface(dark = false, content = { TetSwitchDemo() })

@Preview(name = "TetSwitch / Dark", widthDp = 340, heightDp = 100)
@Composable
private fun TetSwitch_Dark() = PreviewSurface(dark = true, content = { TetSwitchDemo() })
