/*
 * Shows a short caption in upper case, in the theme's eyebrow style and tertiary text colour. The
 * light and dark previews both draw the same sample column of labels inside PreviewSurface.
 */
package online.galrozo.messenger.designsystem.components.layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import java.util.Locale
import online.galrozo.messenger.designsystem.preview.PreviewSurface
import online.galrozo.messenger.designsystem.theme.TetTheme

@Composable
fun TetSectionLabel(
    text: String,
    modifier: Modifier = Modifier,
) {
    BasicText(
        text = text.uppercase(Locale.ROOT),
        modifier = modifier,
        style = TetTheme.typography.eyebrow.copy(color = TetTheme.colors.textTertiary),
    )
}

@Suppress("FunctionNaming")
@Preview
@Composable
private fun TetSectionLabel_Light() {
    PreviewSurface(dark = false) { TetSectionLabelDemo() }
}

@Suppress("FunctionNaming")
@Preview
@Composable
private fun TetSectionLabel_Dark() {
    PreviewSurface(dark = true) { TetSectionLabelDemo() }
}

@Composable
internal fun TetSectionLabelDemo() {
    // The samples are Cyrillic, so the previews show upper-casing of non-Latin text.
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        TetSectionLabel("Оформление")
        TetSectionLabel("Профиль")
        TetSectionLabel("О сервисе")
        TetSectionLabel("Параметры поиска")
    }
}
