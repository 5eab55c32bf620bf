/*
 * Holds one theme palette as a data class of colour tokens, grouped by role: accent, surfaces,
 * borders, text, chat bubbles, semantic states and topic identities. Generated equality and copy
 * let a caller derive a variant by changing a few tokens. The only derived value is the brand
 * gradient brush.
 */
package online.galrozo.messenger.designsystem.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Semantic colour tokens of a theme palette.
 * [isLight] tells whether this palette is the light variant.
 */
data class TetColors(
    val isLight: Boolean,
    // accent
    val brand: Color,
    val brandHover: Color,
    val brandPress: Color,
    val brandSoft: Color,
    val brandOn: Color,
    val secondary: Color,
    val secondarySoft: Color,
    val brandGradientStart: Color,
    val brandGradientEnd: Color,
    // surfaces
    val bgBase: Color,
    val bgSunken: Color,
    val surface1: Color,
    val surface2: Color,
    val surface3: Color,
    val surfaceHover: Color,
    val scrim: Color,
    // borders
    val borderSubtle: Color,
    val borderDefault: Color,
    val borderStrong: Color,
    val borderBrand: Color,
    // text
    val textPrimary: Color,
    val textSecondary: Color,
    val textTertiary: Color,
    val textDisabled: Color,
    val textOnBrand: Color,
    val textLink: Color,
    // chat bubbles
    val bubbleInBg: Color,
    val bubbleInText: Color,
    val bubbleOutBg: Color,
    val bubbleOutText: Color,
    // semantic
    val success: Color,
    val successSoft: Color,
    val warning: Color,
    val warningSoft: Color,
    val danger: Color,
    val dangerSoft: Color,
    val info: Color,
    val infoSoft: Color,
    val online: Color,
    val offline: Color,
    val tokenColor: Color,
    // topic identities
    val topicChat: Color,
    val topicFlirt: Color,
    val topicRole: Color,
) {
    /**
     * A new brush is built on every read from the two gradient colours. With no offsets given,
     * Compose draws it diagonally from top-left to bottom-right of the painted area. It is
     * declared in the body, so equality and copy ignore it.
     */
    val brandGradient: Brush
        get() = Brush.linearGradient(listOf(brandGradientStart, brandGradientEnd))
}
