/*
 * Draws a themed card surface that stacks caller content in a top-start column, and previews it in
 * light and dark themes. TetCard chains shadow, clip, background, border and padding onto the
 * caller's modifier, and all four shaped steps use the theme's large shape. The demo shows three
 * cards, and both previews wrap that same demo in PreviewSurface.
 */
package online.galrozo.messenger.designsystem.components.layout

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp

import online.galrozo.messenger.designsystem.preview.PreviewSurface
import online.galrozo.messenger.designsystem.preview.TetDevicePreview
import online.galrozo.messenger.designsystem.preview.TetScreenPreview
import online.galrozo.messenger.designsystem.theme.TetTheme

@Composable
fun TetCard(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(20.dp),
    content: @Composable ColumnScope.() -> Unit,
) {
    // Order matters here: the shadow comes before the clip so the clip does not cut it away, and
    // padding comes last so content sits inside the border, 20.dp by default.
    Column(
        modifier = modifier
            .shadow(TetTheme.elevation.sm, TetTheme.shapes.lg)
            .clip(TetTheme.shapes.lg)
            .background(TetTheme.colors.surface1, TetTheme.shapes.lg)
            .border(
                width = TetTheme.size.hairline,
                color = TetTheme.colors.borderSubtle,
                shape = TetTheme.shapes.lg,
            )
            .padding(contentPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = content,
    )
}

@TetDevicePreview
@Composable
internal fun TetCardDemo() {
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        TetCard(content = ComposableSingletonsTetCard.searchParamsContent)
        TetCard(content = ComposableSingletonsTetCard.savedDialogsContent)
        // Overrides the padding to 12.dp, showing that the default 20.dp inset can be narrowed.
        TetCard(contentPadding = PaddingValues(12.dp), content = ComposableSingletonsTetCard.compactCardContent)
    }
}

@TetScreenPreview
@Composable
private fun TetCard_Light() {
    // Shows the same demo in the light theme; the dark preview below differs only in passing dark
    // = true.
    PreviewSurface(dark = false) { TetCardDemo() }
}

@TetScreenPreview
@Composable
private fun TetCard_Dark() {
    PreviewSurface(dark = true) { TetCardDemo() }
}
