/*
 * Draws a pill-shaped, single-line chip whose fill, text colour and border depend on whether it is
 * selected, and an accent colour can replace the brand fill. A shared interaction source feeds
 * both the click handler and the press animation, so pressing shrinks the chip and no ripple is
 * drawn. Optional leading content is laid out in a fixed order: the status dot, then the icon,
 * then the text. Private demo and preview functions show the chip in light and dark themes.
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
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import online.galrozo.messenger.designsystem.foundation.TetIcon
import online.galrozo.messenger.designsystem.preview.PreviewSurface
import online.galrozo.messenger.designsystem.theme.tetBrandGlow
import online.galrozo.messenger.designsystem.theme.TetTheme

import org.jetbrains.compose.resources.DrawableResource

/**
 * **TetChip** — чип-фильтр/селектор. Варианты:
 * - selected: заливка `brand` → активный топик (`accent`) либо дефолтный brand
 *   с glow; текст `textOnBrand`.
 * - unselected: bg `surface2`, текст `textSecondary`, border `borderDefault`.
 * - `dot` — статус-точка перед иконкой (онлайн/оффлайн). `icon` — лидирующая иконка.
 * - disabled: приглушённый контент (40%), без glow.
 * - press: scale(0,97).
 *
 * Высота минимум 38 dp; паддинг 15 dp по горизонтали и 8 dp по вертикали.
 */
@Composable
fun TetChip(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    accent: Color? = null,
    dot: Color? = null,
    icon: DrawableResource? = null,
    enabled: Boolean = true,
) {
    val colors = TetTheme.colors
    val shape = TetTheme.shapes.full

    // These colours are declared without values and set exactly once in each branch below, so the
    // compiler checks that both states fill them. The accent only matters when the chip is
    // selected.
    val bg: Color
    val fg: Color
    val borderStroke: BorderStroke?
    if (selected) {
        bg = accent ?: colors.brand
        fg = colors.textOnBrand
        borderStroke = null
    } else {
        bg = colors.surface2
        fg = colors.textSecondary
        borderStroke = BorderStroke(1.dp, colors.borderDefault)
    }
    // Only the icon tint and the text are dimmed, for example to 40% alpha. The background, the
    // border and the status dot keep their full colour when the chip is disabled.
    val finalFg = if (!enabled) fg.copy(alpha = 0.4f) else fg
    // Glow только для дефолтного brand (без accent — flirt/role без свечения).
    val glow = selected && accent == null

    // The source is remembered so press state survives recomposition. It is passed to clickable
    // below, which is what makes pressed reflect real touches.
    val interaction = remember { MutableInteractionSource() }
    val pressed by interaction.collectIsPressedAsState()
    // Press-scale 0,97.
    val scale by animateFloatAsState(if (pressed && enabled) 0.97f else 1f)

    // The order of these modifiers matters. The caller's modifier comes first. Scale is applied
    // early, so the glow, fill and border all shrink together. The glow is added before clip so
    // the clip does not cut it off. The border is drawn over the fill. Because indication is null,
    // the only press feedback is the scale.
    val pressableModifier = modifier
        .scale(scale)
        // Минимум 38dp по высоте.
        .defaultMinSize(minHeight = 38.dp)
        .then(if (glow && enabled) Modifier.tetBrandGlow(shape) else Modifier)
        .clip(shape)
        .background(bg, shape)
        .then(if (borderStroke != null) Modifier.border(borderStroke, shape) else Modifier)
        .clickable(
            interactionSource = interaction,
            indication = null,
            enabled = enabled,
            onClick = onClick,
        )

    // Padding sits inside the clickable area, so the whole pill responds to taps. At the 38 dp
    // minimum height, 8 dp of padding top and bottom leaves 22 dp for content. Items are spaced 7
    // dp apart.
    Row(
        modifier = pressableModifier.padding(horizontal = 15.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(7.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The dot is a 9 dp circle filled with the caller's colour and is not affected by the
        // enabled state.
        if (dot != null) {
            Box(Modifier.size(9.dp).clip(CircleShape).background(dot))
        }
        if (icon != null) {
            TetIcon(icon, null, size = 16.dp, tint = finalFg)
        }
        // Цвет текста задаётся явно через style.color.
        BasicText(
            text = text,
            style = TetTheme.typography.bodySmall.copy(color = finalFg, fontWeight = FontWeight.SemiBold),
            maxLines = 1,
        )
    }
}

/**
 * The first row shares selectedIdx, so tapping one chip deselects the others. The second row shows
 * accent fills without glow. The third row shows status dots and a disabled chip.
 */
@Composable
private fun TetChipDemo() {
    val colors = TetTheme.colors
    var selectedIdx by remember { mutableStateOf(0) }
    Column(verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
            TetChip("Общение", selectedIdx == 0, { selectedIdx = 0 })
            TetChip("Флирт", selectedIdx == 1, { selectedIdx = 1 })
            TetChip("Ролевые", selectedIdx == 2, { selectedIdx = 2 })
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
            TetChip("Флирт", true, {}, accent = colors.topicFlirt)
            TetChip("Ролевые", true, {}, accent = colors.topicRole)
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
            TetChip("Онлайн", false, {}, dot = colors.online)
            TetChip("Не в сети", false, {}, dot = colors.offline)
            TetChip("Недоступно", false, {}, enabled = false)
        }
    }
}

/**
 * Each preview renders the same demo, once on a light surface and once on a dark one.
 */
@Preview
@Composable private fun TetChip_Light() = PreviewSurface(dark = false) { TetChipDemo() }

@Preview
@Composable private fun TetChip_Dark() = PreviewSurface(dark = true) { TetChipDemo() }
