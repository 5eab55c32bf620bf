/*
 * Draws one themed button: a row of an optional left icon, single-line label and optional right
 * icon, laid over a shaped background chosen by variant and sized by size. The variant decides
 * foreground colour, background brush, optional border and whether a brand glow is drawn. A shared
 * interaction source links the click handler to the pressed state, which drives a small scale
 * animation. Disabled buttons drop the glow, the press scale and clicks, and dim their content.
 * Light and dark previews render every variant, three sizes and a disabled case.
 */
package online.galrozo.messenger.designsystem.components.forms

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import online.galrozo.messenger.designsystem.foundation.TetIcon
import online.galrozo.messenger.designsystem.preview.PreviewSurface
import online.galrozo.messenger.designsystem.theme.tetBrandGlow
import online.galrozo.messenger.designsystem.theme.TetTheme
import org.jetbrains.compose.resources.DrawableResource

/** Кнопка дизайн-системы: варианты Primary, Gradient, Secondary, Ghost и Danger. */
@Composable
fun TetButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    variant: TetButtonVariant = TetButtonVariant.Primary,
    size: TetButtonSize = TetButtonSize.Md,
    enabled: Boolean = true,
    fullWidth: Boolean = false,
    leftIcon: DrawableResource? = null,
    rightIcon: DrawableResource? = null,
) {
    val c = TetTheme.colors
    val shape = TetTheme.shapes.md

    // Цвета варианта.
    val (fg, bg, border) = when (variant) {
        // Each branch yields foreground colour, background brush and optional border; solid
        // colours are wrapped in SolidColor so the gradient and the solid fills share one brush
        // type for background().
        TetButtonVariant.Primary -> Triple(c.textOnBrand, SolidColor(c.brand), null)
        TetButtonVariant.Gradient -> Triple(Color.White, c.brandGradient, null)
        TetButtonVariant.Secondary -> Triple(c.textPrimary, SolidColor(c.surface2), BorderStroke(1.dp, c.borderDefault))
        TetButtonVariant.Ghost -> Triple(c.textSecondary, SolidColor(Color.Transparent), null)
        TetButtonVariant.Danger -> Triple(c.danger, SolidColor(c.dangerSoft), BorderStroke(1.dp, c.danger.copy(alpha = 0.35f)))
    }
    // Only the two brand-filled variants get a glow; Secondary, Ghost and Danger never do.
    val hasGlow = variant == TetButtonVariant.Primary || variant == TetButtonVariant.Gradient

    // Press: лёгкий scale-down (-1.5%).
    val interaction = remember { MutableInteractionSource() }
    // Pressed state is read from the same source that is passed to clickable below; without that
    // link it would never turn true.
    val pressed by interaction.collectIsPressedAsState()
    // Scale is 0.985 while pressed and enabled and 1 otherwise, so a disabled button never
    // shrinks; the change is animated, not instant.
    val scale by animateFloatAsState(if (pressed && enabled) 0.985f else 1f)

    // Order matters: scale comes first, so the glow and background shrink together; the glow is
    // added before clip so the clip does not cut it; alpha sits after background and border, so it
    // dims only the padded icons and text drawn after it, and padding sits inside the clickable
    // area.
    Row(
        modifier = modifier
            .then(if (fullWidth) Modifier.fillMaxWidth() else Modifier)
            .scale(scale)
            .height(size.height)
            // Свечение только у брендовых вариантов в активном состоянии.
            .then(if (hasGlow && enabled) Modifier.tetBrandGlow(shape) else Modifier)
            .clip(shape)
            .background(bg, shape)
            .then(if (border != null) Modifier.border(border, shape) else Modifier)
            .clickable(
                interactionSource = interaction,
                indication = null,
                enabled = enabled,
                onClick = onClick,
            )
            .alpha(if (enabled) 1f else 0.45f)
            .padding(horizontal = size.hPadding),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Icons are fixed at 18dp for every size and tinted with the variant's foreground colour.
        if (leftIcon != null) TetIcon(leftIcon, null, size = 18.dp, tint = fg)
        // The theme's button style is copied with the variant colour, the size's font size in sp
        // and bold weight; text longer than one line is cut to one line.
        BasicText(
            text = text,
            style = TetTheme.typography.button.copy(color = fg, fontSize = size.fontSize.sp, fontWeight = FontWeight.Bold),
            maxLines = 1,
        )
        if (rightIcon != null) TetIcon(rightIcon, null, size = 18.dp, tint = fg)
    }
}

@Preview
@Composable
private fun TetButton_Light() = PreviewSurface(false) { TetButtonDemo() }

@Preview
@Composable
private fun TetButton_Dark() = PreviewSurface(true) { TetButtonDemo() }

@Composable
private fun TetButtonDemo() {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start) {
        TetButton("Начать чат", {}, variant = TetButtonVariant.Gradient)
        TetButton("Принять", {}, variant = TetButtonVariant.Primary)
        TetButton("Изменить параметры", {}, variant = TetButtonVariant.Secondary)
        TetButton("Отмена", {}, variant = TetButtonVariant.Ghost)
        TetButton("Завершить диалог", {}, variant = TetButtonVariant.Danger)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
            // Top alignment keeps the three heights visibly different side by side.
            TetButton("sm", {}, size = TetButtonSize.Sm)
            TetButton("md", {}, size = TetButtonSize.Md)
            TetButton("lg", {}, size = TetButtonSize.Lg)
        }
        // Shows the disabled look on a glowing variant: no glow, no press scale, dimmed content
        // and ignored clicks.
        TetButton("Отключено", {}, variant = TetButtonVariant.Gradient, enabled = false)
    }
}
