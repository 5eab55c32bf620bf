/*
 * Draws short status text as a single-line, fully rounded, bordered label, using theme colors,
 * shape and label typography with a fixed 12sp size. A demo column stacks three sample pills, and
 * two previews show that demo on a light and a dark preview surface.
 */
package online.galrozo.messenger.designsystem.components.layout

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import online.galrozo.messenger.designsystem.preview.PreviewSurface
import online.galrozo.messenger.designsystem.theme.TetTheme

@Composable
fun TetSystemPill(
    text: String,
    modifier: Modifier = Modifier,
) {
    val colors = TetTheme.colors
    val shape = TetTheme.shapes.full
    // The modifier order matters: clip and background fill the full shape, the border sits on its
    // edge, and padding comes last so the text is inset inside the border; maxLines = 1 keeps the
    // text from wrapping.
    BasicText(
        text = text,
        modifier = modifier
            .wrapContentWidth()
            .clip(shape)
            .background(colors.surface2, shape)
            .border(1.dp, colors.borderSubtle, shape)
            .padding(horizontal = 14.dp, vertical = 6.dp),
        style = TetTheme.typography.label.copy(
            color = colors.textSecondary,
            fontSize = 12.sp,
        ),
        maxLines = 1,
    )
}

@Composable
internal fun TetSystemPillDemo() {
    // The pills are centered horizontally with 8dp gaps between them.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        TetSystemPill(text = "Собеседник найден")
        TetSystemPill(text = "Диалог завершён")
        TetSystemPill(text = "Сегодня")
    }
}

/**
 * PreviewSurface gets false here and true below, matching the Light and Dark names.
 */
@Preview(name = "Light", group = "Chat / Pill", showBackground = true)
@Composable private fun TetSystemPill_Light() = PreviewSurface(false) { TetSystemPillDemo() }

@Preview(name = "Dark", group = "Chat / Pill", showBackground = true)
@Composable private fun TetSystemPill_Dark() = PreviewSurface(true) { TetSystemPillDemo() }
