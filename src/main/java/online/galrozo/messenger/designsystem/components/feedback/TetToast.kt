/*
 * Draws a compact notification card whose accent color and default icon follow the variant, with
 * an optional thin strip along the bottom that shows progress as a share of the card's width.
 * TetToast reads colors, shapes and elevation from TetTheme and uses a remembered interaction
 * source to shrink the card slightly while it is pressed. The message row and the progress strip
 * are layered inside one Box. The two previews render the same demo column on light and dark
 * surfaces, and the demo shows every variant along with progress strips and a custom icon.
 */
package online.galrozo.messenger.designsystem.components.feedback

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp

import kotlin.ranges.coerceIn

import online.galrozo.messenger.designsystem.foundation.TetIcon
import online.galrozo.messenger.designsystem.foundation.TetIcons
import online.galrozo.messenger.designsystem.preview.PreviewSurface
import online.galrozo.messenger.designsystem.theme.TetTheme

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.ui.tooling.preview.Preview

/**
 * Progress only matters when showProgress is true, and it is clamped to 0..1, so 1.5 draws a full
 * strip and -0.2 draws none.
 */
@Composable
fun TetToast(
    message: String,
    modifier: Modifier = Modifier,
    variant: TetToastVariant = TetToastVariant.Info,
    icon: DrawableResource? = null,
    showProgress: Boolean = false,
    progress: Float = 1f,
) {
    val colors = TetTheme.colors
    val shapes = TetTheme.shapes
    val shape = shapes.lg
    // The accent tints both the icon and the progress strip, so the variant recolors both at once.
    val accent = when (variant) {
        TetToastVariant.Info -> colors.brand
        TetToastVariant.Success -> colors.success
        TetToastVariant.Error -> colors.danger
    }
    // An explicit icon overrides the variant default; Info and Error share the same default icon
    // and differ only by accent color.
    val leadingIcon = icon ?: when (variant) {
        TetToastVariant.Info -> TetIcons.info
        TetToastVariant.Success -> TetIcons.check
        TetToastVariant.Error -> TetIcons.info
    }
    // remember keeps one interaction source across recompositions, so press state survives them.
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    // While pressed the card animates to 0.985 scale, so a 380dp card draws about 374dp wide, and
    // it returns to 1 on release.
    val scale by animateFloatAsState(if (pressed) 0.985f else 1f)

    // Scale comes first in the chain, so the shadow, clip, background and border all shrink
    // together; widthIn caps the card at 380dp but lets shorter messages stay narrower.
    Box(
        modifier = modifier
            .scale(scale)
            .widthIn(max = 380.dp)
            .shadow(TetTheme.elevation.lg, shape = shape)
            .clip(shape)
            .background(colors.surface2, shape)
            .border(1.dp, colors.borderDefault, shape)
            // No-op click so presses are tracked and drive the scale animation.
            .clickable(interactionSource = interactionSource, indication = null, onClick = {}),
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 13.dp),
            horizontalArrangement = Arrangement.spacedBy(11.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            TetIcon(leadingIcon, contentDescription = null, tint = accent, size = 20.dp)
            BasicText(message, style = TetTheme.typography.bodySmall.copy(color = colors.textPrimary))
        }
        if (showProgress) {
            // Only the bottom corners are rounded, with the card's lg radius, so the strip follows
            // the card's lower curve.
            val bottom = RoundedCornerShape(bottomStart = shapes.radii.lg, bottomEnd = shapes.radii.lg)
            // matchParentSize sizes the strip by the card, so progress is a share of the card's
            // width and the strip never widens the card.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .wrapContentSize(Alignment.BottomStart)
                    .fillMaxWidth(progress.coerceIn(0f, 1f))
                    .height(2.dp)
                    .clip(bottom)
                    .background(accent),
            )
        }
    }
}

@Preview
@Composable
private fun TetToast_Light() {
    // Both previews share TetToastDemo, so the light and dark renders always show the same toasts.
    PreviewSurface(dark = false) { TetToastDemo() }
}

@Preview
@Composable
private fun TetToast_Dark() {
    PreviewSurface(dark = true) { TetToastDemo() }
}

@Composable
internal fun TetToastDemo() {
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        TetToast("Предложение сохранить отправлено", variant = TetToastVariant.Info)
        TetToast("Диалог сохранён", variant = TetToastVariant.Success)
        TetToast("Один из собеседников отклонил сохранение", variant = TetToastVariant.Error)
        // With progress 0.6, a card 300dp wide gets a strip 180dp wide.
        TetToast("Баланс пополнен на 1 248 токенов", variant = TetToastVariant.Success, showProgress = true, progress = 0.6f)
        TetToast("Собеседник покинул чат", variant = TetToastVariant.Info, icon = TetIcons.exit, showProgress = true, progress = 0.25f)
    }
}
