package online.galrozo.messenger.designsystem.theme

import androidx.compose.ui.text.font.FontFamily

/**
 * Quatro famílias tipográficas com papéis distintos: [display], [ui], [body] e [mono].
 */
class TetFontFamilies(
    val display: FontFamily,
    val ui: FontFamily,
    val body: FontFamily,
    val mono: FontFamily,
)
