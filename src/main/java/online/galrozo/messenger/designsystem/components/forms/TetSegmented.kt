/*
 * Renders a horizontal segmented picker. Each option becomes an equal-width cell in a rounded,
 * sunken track, and the cell whose value equals `selected` gets a raised surface with a shadow.
 * The component holds no selection state of its own: a tap reports the option's value through
 * onSelect, and the caller must pass it back as `selected` for the highlight to move. Two previews
 * show a demo on light and dark surfaces, one of them with disabled options.
 */
package online.galrozo.messenger.designsystem.components.forms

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
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import online.galrozo.messenger.designsystem.preview.PreviewSurface
import online.galrozo.messenger.designsystem.theme.TetTheme

/**
 * Cells are matched to `selected` by value string. If no option's value matches, no cell is
 * highlighted. Duplicate values highlight every match and report the same value.
 */
@Composable
fun TetSegmented(
    options: List<TetSegmentOption>,
    selected: String,
    onSelect: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Clipping comes before the background and border so the sunken fill and outline follow the md
    // shape. The s1 padding around the cells equals the s1 gap between them.
    Row(
        modifier = modifier
            .clip(TetTheme.shapes.md)
            .background(TetTheme.colors.bgSunken, TetTheme.shapes.md)
            .border(1.dp, TetTheme.colors.borderSubtle, TetTheme.shapes.md)
            .padding(TetTheme.spacing.s1),
        horizontalArrangement = Arrangement.spacedBy(TetTheme.spacing.s1),
    ) {
        options.forEach { opt ->
            val isSel = opt.value == selected
            // A remember call inside forEach is keyed by call position, so each option keeps its
            // own interaction source only while the list order stays the same. Reordering options
            // moves sources between cells.
            val interaction = remember { MutableInteractionSource() }
            val pressed by interaction.collectIsPressedAsState()
            // A pressed cell shrinks to 0.97 and animates back to 1 on release. This is the only
            // press feedback, because the clickable below passes indication = null.
            val scale by animateFloatAsState(if (pressed) 0.97f else 1f)
            val shape = TetTheme.shapes.sm
            // The disabled case is checked first, so a disabled option that equals `selected`
            // still gets tertiary text at 0.4 alpha, though it keeps the raised selected
            // background.
            val textColor = when {
                !opt.enabled -> TetTheme.colors.textTertiary.copy(alpha = 0.4f)
                isSel -> TetTheme.colors.textPrimary
                else -> TetTheme.colors.textTertiary
            }
            // weight(1f) splits the row evenly. In the 320 dp previews, after padding and two
            // gaps, each of the three cells gets a third of the remaining width.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .scale(scale)
                    .height(38.dp)
                    .then(
                        if (isSel) Modifier.shadow(2.dp, shape) else Modifier
                    )
                    .clip(shape)
                    .background(
                        if (isSel) TetTheme.colors.surface2 else Color.Transparent,
                        shape,
                    )
                    .clickable(
                        interactionSource = interaction,
                        indication = null,
                        enabled = opt.enabled,
                    ) { onSelect(opt.value) },
                contentAlignment = Alignment.Center,
            ) {
                // maxLines = 1 stops a long label from wrapping, so every cell stays at its fixed
                // 38 dp height.
                BasicText(
                    text = opt.label,
                    style = TetTheme.typography.button.copy(
                        color = textColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center,
                    ),
                    maxLines = 1,
                )
            }
        }
    }
}

@Preview(name = "TetSegmented · Light", widthDp = 320)
@Composable private fun TetSegmented_Light() {
    PreviewSurface(dark = false) {
        TetSegmentedDemo()
    }
}

@Preview(name = "TetSegmented · Dark", widthDp = 320)
@Composable private fun TetSegmented_Dark() {
    PreviewSurface(dark = true) {
        TetSegmentedDemo()
    }
}

@Composable
private fun TetSegmentedDemo() {
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.fillMaxWidth(),
    ) {
        // The demo keeps the selection in local state and writes it back in onSelect, which is the
        // loop the component needs for its highlight to change.
        var me by remember { mutableStateOf("any") }
        TetSegmented(
            options = listOf(
                TetSegmentOption("any", "Некто"),
                TetSegmentOption("m", "Мужской"),
                TetSegmentOption("f", "Женский"),
            ),
            selected = me,
            onSelect = { me = it },
            modifier = Modifier.fillMaxWidth(),
        )
        // This picker starts on its only enabled option. The two disabled cells ignore taps, so
        // pref cannot change.
        var pref by remember { mutableStateOf("f") }
        TetSegmented(
            options = listOf(
                TetSegmentOption("any", "Не важно", enabled = false),
                TetSegmentOption("m", "М", enabled = false),
                TetSegmentOption("f", "Ж"),
            ),
            selected = pref,
            onSelect = { pref = it },
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
