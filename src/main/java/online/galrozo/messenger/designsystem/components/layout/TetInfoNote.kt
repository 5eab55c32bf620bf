/*
 * Draws an info note: a rounded, bordered row with an optional icon beside caption text, both in
 * the tertiary text colour, using colours, shape and sizes from TetTheme. The two previews render
 * one shared demo in light and dark mode.
 */
package online.galrozo.messenger.designsystem.components.layout

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import online.galrozo.messenger.designsystem.foundation.TetIcon
import online.galrozo.messenger.designsystem.foundation.TetIcons
import online.galrozo.messenger.designsystem.preview.PreviewSurface
import online.galrozo.messenger.designsystem.theme.TetTheme
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.ui.tooling.preview.Preview

@Composable
fun TetInfoNote(
    text: String,
    modifier: Modifier = Modifier,
    icon: DrawableResource? = TetIcons.info,
) {
    val colors = TetTheme.colors
    val shape = TetTheme.shapes.md

    // Clipping comes first, so content and fill stay inside the md shape. Padding is applied last,
    // so the 14dp sits inside the border.
    Row(
        modifier = modifier
            .clip(shape)
            .background(colors.surface1, shape)
            .border(TetTheme.size.hairline, colors.borderSubtle, shape)
            .padding(14.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // With a null icon the row has one child, so spacedBy adds no 10dp gap and the text starts
        // at the padding edge.
        if (icon != null) {
            // The icon is marked decorative with a null description. Because the row aligns to the
            // top, the 1dp top padding moves the icon down against the first text line.
            TetIcon(
                icon = icon,
                contentDescription = null,
                modifier = Modifier.padding(top = 1.dp),
                size = 16.dp,
                tint = colors.textTertiary,
            )
        }

        BasicText(
            text = text,
            style = TetTheme.typography.caption.copy(color = colors.textTertiary),
        )
    }
}

@Preview
@Composable
private fun TetInfoNote_Light() {
    PreviewSurface(dark = false) { TetInfoNoteDemo() }
}

@Preview
@Composable
private fun TetInfoNote_Dark() {
    PreviewSurface(dark = true) { TetInfoNoteDemo() }
}

/**
 * This is internal rather than private, so both previews can share it. It shows the default icon
 * and the no-icon variant.
 */
@Composable
internal fun TetInfoNoteDemo() {
    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        TetInfoNote(
            text = "Сохранённые диалоги хранятся только на этом устройстве. " +
                "Очистка истории браузера удалит их.",
        )
        TetInfoNote(text = "Здесь появятся диалоги, которые вы сохраните.", icon = null)
    }
}
