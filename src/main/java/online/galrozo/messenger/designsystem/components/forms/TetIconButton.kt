/*
 * Renders a square icon button styled from the theme. The variant picks the tint, the background
 * and an optional border, and the size picks the box and icon dimensions. One interaction source
 * drives a press-shrink animation. Activation takes one of two paths: an ordinary click on
 * release, or, when the keyboard must stay open, a non-focusable tap handler that fires on touch
 * down and emits its own press interactions so the same animation still plays. Disabled buttons
 * are dimmed and their taps do nothing.
 */
package online.galrozo.messenger.designsystem.components.forms

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import online.galrozo.messenger.designsystem.foundation.TetIcon
import online.galrozo.messenger.designsystem.foundation.TetIcons
import online.galrozo.messenger.designsystem.preview.PreviewSurface
import online.galrozo.messenger.designsystem.theme.TetTheme

import org.jetbrains.compose.resources.DrawableResource

@Composable
fun TetIconButton(
    icon: DrawableResource,
    contentDescription: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    variant: TetIconButtonVariant = TetIconButtonVariant.Ghost,
    size: TetIconButtonSize = TetIconButtonSize.Md,
    enabled: Boolean = true,
    keepKeyboardOnTap: Boolean = false,
) {
    val shapes = TetTheme.shapes
    val colors = TetTheme.colors
    // The single md shape is reused for clipping, background and border, so all three share one
    // outline.
    val shape = shapes.md

    // Solid gives textPrimary over surface2 with a 1 dp borderDefault stroke. Ghost and Danger
    // both sit on a transparent background with no border and differ only in tint. Brand is the
    // only filled background without a border.
    val (fg, bg, border) = when (variant) {
        TetIconButtonVariant.Ghost -> Triple(colors.textSecondary, Color.Transparent, null)
        TetIconButtonVariant.Solid -> Triple(colors.textPrimary, colors.surface2, BorderStroke(1.dp, colors.borderDefault))
        TetIconButtonVariant.Brand -> Triple(colors.brandOn, colors.brand, null)
        TetIconButtonVariant.Danger -> Triple(colors.danger, Color.Transparent, null)
    }

    // Remembered so the press state survives recomposition. Both activation paths feed this
    // source, so pressed reflects either the clickable or the manual emits below.
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    // Shrinks to 92% only while pressed and enabled, and eases back to full size otherwise.
    val scale by animateFloatAsState(if (pressed && enabled) 0.92f else 1f)

    // `keepKeyboardOnTap`: тап НЕ забирает фокус (canFocus=false) и действует в момент
    // касания (`pointerInput`), а не при отпускании (`clickable`). Иначе — обычный
    // `clickable`. [latestOnClick] — чтобы свежий `onClick` всегда читался из pointerInput
    // (его ключ — только `enabled`, иначе зафиксировался бы старый).
    val latestOnClick = rememberUpdatedState(onClick)
    val activationModifier = if (keepKeyboardOnTap) {
        Modifier
            .focusProperties { canFocus = false }
            .pointerInput(enabled) {
                // When disabled, no detector is installed, so taps are ignored. Because enabled is
                // the key, toggling it restarts this block.
                if (!enabled) return@pointerInput
                // onPress runs on touch down, so the action fires before the finger lifts. If the
                // gesture is cancelled, tryAwaitRelease returns false and Cancel is emitted
                // instead of Release; either one clears the pressed state.
                detectTapGestures(
                    onPress = { offset ->
                        val press = PressInteraction.Press(offset)
                        interactionSource.emit(press)
                        latestOnClick.value()
                        val released = tryAwaitRelease()
                        interactionSource.emit(
                            if (released) PressInteraction.Release(press)
                            else PressInteraction.Cancel(press),
                        )
                    },
                )
            }
    } else {
        // With indication set to null, the scale animation is the only press feedback on this path
        // too.
        Modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = enabled,
            onClick = onClick,
        )
    }

    // A border modifier is added only for the Solid variant, which alone defines one. Dimming to
    // 0.4 alpha marks the disabled state visually.
    Box(
        modifier = modifier
            .scale(scale)
            .size(size.box)
            .clip(shape)
            .background(bg, shape)
            .then(if (border != null) Modifier.border(border, shape) else Modifier)
            .then(activationModifier)
            .alpha(if (!enabled) 0.4f else 1f),
        contentAlignment = Alignment.Center,
    ) {
        TetIcon(
            icon = icon,
            contentDescription = contentDescription,
            size = size.icon,
            tint = fg,
        )
    }
}

/**
 * Light-theme preview of the demo layout below.
 */
@Preview
@Composable private fun TetIconButton_Light() = PreviewSurface(dark = false) { TetIconButtonDemo() }

/**
 * Dark-theme preview of the same demo.
 */
@Preview
@Composable private fun TetIconButton_Dark() = PreviewSurface(dark = true) { TetIconButtonDemo() }

@Composable
private fun TetIconButtonDemo() {
    // The demo has three parts: the first row shows all four variants, the second row shows the
    // three sizes, and a disabled Brand button comes last.
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // Ghost, Solid, Brand and Danger, each at the default Md size.
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
            TetIconButton(TetIcons.menu, "Меню", {}, variant = TetIconButtonVariant.Ghost)
            TetIconButton(TetIcons.settings, "Настройки", {}, variant = TetIconButtonVariant.Solid)
            TetIconButton(TetIcons.send, "Отправить", {}, variant = TetIconButtonVariant.Brand)
            TetIconButton(TetIcons.trash, "Удалить", {}, variant = TetIconButtonVariant.Danger)
        }
        // Three sizes of the same Solid close button, centred vertically so their differing
        // heights line up.
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
            TetIconButton(TetIcons.close, "Закрыть", {}, variant = TetIconButtonVariant.Solid, size = TetIconButtonSize.Sm)
            TetIconButton(TetIcons.close, "Закрыть", {}, variant = TetIconButtonVariant.Solid, size = TetIconButtonSize.Md)
            TetIconButton(TetIcons.close, "Закрыть", {}, variant = TetIconButtonVariant.Solid, size = TetIconButtonSize.Lg)
        }
        // Shows the dimmed disabled look with no press animation.
        TetIconButton(TetIcons.send, "Отправить", {}, variant = TetIconButtonVariant.Brand, enabled = false)
    }
}
