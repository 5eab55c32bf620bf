/*
 * Loads bundled font resources into families and builds a fixed text-style scale on top of them.
 * rememberTetFontFamilies groups the manrope, onest and jetbrainsmono faces into TetFontFamilies,
 * using the manrope family for both display and body. rememberTetTypography takes those families,
 * by default from rememberTetFontFamilies, and maps each named style to a family, weight, size,
 * line height and optional letter spacing. emojiFontFamily stands apart: it wraps the single
 * noto_color_emoji face and is not used by the typography.
 */
package online.galrozo.messenger.designsystem.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import galrozo.shared.generated.resources.Res
import galrozo.shared.generated.resources.jetbrainsmono_medium
import galrozo.shared.generated.resources.jetbrainsmono_regular
import galrozo.shared.generated.resources.jetbrainsmono_semibold
import galrozo.shared.generated.resources.manrope_bold
import galrozo.shared.generated.resources.manrope_extrabold
import galrozo.shared.generated.resources.manrope_medium
import galrozo.shared.generated.resources.manrope_regular
import galrozo.shared.generated.resources.manrope_semibold
import galrozo.shared.generated.resources.noto_color_emoji
import galrozo.shared.generated.resources.onest_bold
import galrozo.shared.generated.resources.onest_medium
import galrozo.shared.generated.resources.onest_regular
import galrozo.shared.generated.resources.onest_semibold

import org.jetbrains.compose.resources.Font

/**
 * Builds a one-face family with no weight passed, so the face is registered under Font's default
 * weight. Nothing here is remembered, so each call creates a new FontFamily instance.
 */
@Composable
internal fun emojiFontFamily(): FontFamily {
    val notoColorEmojiFont = Font(Res.font.noto_color_emoji)
    return FontFamily(
        notoColorEmojiFont,
    )
}

/**
 * The Font calls run on every recomposition, but their results only reach the returned value the
 * first time, because the remember below has no keys.
 */
@Composable
fun rememberTetFontFamilies(): TetFontFamilies {
    val manropeRegularFont = Font(Res.font.manrope_regular, FontWeight.Normal)
    val manropeMediumFont = Font(Res.font.manrope_medium, FontWeight.Medium)
    val manropeSemiBoldFont = Font(Res.font.manrope_semibold, FontWeight.SemiBold)
    val manropeBoldFont = Font(Res.font.manrope_bold, FontWeight.Bold)
    val manropeExtraBoldFont = Font(Res.font.manrope_extrabold, FontWeight.ExtraBold)

    // Regular through ExtraBold are all registered, so every weight the display and body styles
    // ask for (Normal, SemiBold, Bold, ExtraBold) matches a face exactly.
    val displayFamily = FontFamily(
        manropeRegularFont,
        manropeMediumFont,
        manropeSemiBoldFont,
        manropeBoldFont,
        manropeExtraBoldFont,
    )

    // This family covers Normal through Bold only. A style asking for a heavier weight, such as
    // appBarTitle with ExtraBold, is resolved by Compose's weight matching against these four
    // faces.
    val uiFamily = FontFamily(
        Font(Res.font.onest_regular, FontWeight.Normal),
        Font(Res.font.onest_medium, FontWeight.Medium),
        Font(Res.font.onest_semibold, FontWeight.SemiBold),
        Font(Res.font.onest_bold, FontWeight.Bold),
    )

    // Only Medium and SemiBold are requested from this family, by monoMicro and mono.
    val monoFamily = FontFamily(
        Font(Res.font.jetbrainsmono_regular, FontWeight.Normal),
        Font(Res.font.jetbrainsmono_medium, FontWeight.Medium),
        Font(Res.font.jetbrainsmono_semibold, FontWeight.SemiBold),
    )

    // Built once per composition; the families are not keyed.
    return remember {
        // display and body are the same FontFamily instance, so any change to displayFamily
        // changes headings and running text together.
        TetFontFamilies(
            display = displayFamily,
            body = displayFamily,
            ui = uiFamily,
            mono = monoFamily,
        )
    }
}

/**
 * With the default argument, fonts is the same remembered instance on each recomposition, so the
 * typography is built once. A caller passing its own families controls when it is rebuilt.
 */
@Composable
fun rememberTetTypography(fonts: TetFontFamilies = rememberTetFontFamilies()): TetTypography {
    // The block runs again only when fonts is not equal to the previous key. Otherwise the earlier
    // TetTypography is returned unchanged.
    return remember(fonts) {
        val display = fonts.display
        val ui = fonts.ui
        val body = fonts.body
        val mono = fonts.mono

        // Letter spacing is given in em, so it scales with each style's font size. For example,
        // displayLarge at -0.02em and 44sp tightens by 0.88sp per character, while eyebrow at
        // 0.08em and 11sp widens by 0.88sp. Line heights are absolute sp values, so body's 22sp
        // over 15sp gives a ratio of about 1.47. That ratio does not follow a change in font size
        // unless lineHeight is edited too.
        TetTypography(
            displayLarge = TextStyle(
                fontFamily = display,
                fontWeight = FontWeight.ExtraBold,
                fontSize = 44.sp,
                lineHeight = 48.sp,
                letterSpacing = (-0.02).em,
            ),
            displayMedium = TextStyle(
                fontFamily = display,
                fontWeight = FontWeight.ExtraBold,
                fontSize = 34.sp,
                lineHeight = 38.sp,
                letterSpacing = (-0.02).em,
            ),
            displaySmall = TextStyle(
                fontFamily = display,
                fontWeight = FontWeight.Bold,
                fontSize = 28.sp,
                lineHeight = 32.sp,
                letterSpacing = (-0.02).em,
            ),
            h1 = TextStyle(
                fontFamily = display,
                fontWeight = FontWeight.Bold,
                fontSize = 28.sp,
                lineHeight = 31.sp,
                letterSpacing = (-0.02).em,
            ),
            h2 = TextStyle(
                fontFamily = display,
                fontWeight = FontWeight.Bold,
                fontSize = 22.sp,
                lineHeight = 27.sp,
                letterSpacing = (-0.01).em,
            ),
            h3 = TextStyle(
                fontFamily = display,
                fontWeight = FontWeight.SemiBold,
                fontSize = 18.sp,
                lineHeight = 23.sp,
            ),
            bodyLarge = TextStyle(
                fontFamily = body,
                fontWeight = FontWeight.Normal,
                fontSize = 17.sp,
                lineHeight = 25.sp,
            ),
            body = TextStyle(
                fontFamily = body,
                fontWeight = FontWeight.Normal,
                fontSize = 15.sp,
                lineHeight = 22.sp,
            ),
            bodySmall = TextStyle(
                fontFamily = body,
                fontWeight = FontWeight.Normal,
                fontSize = 14.sp,
                lineHeight = 20.sp,
            ),
            caption = TextStyle(
                fontFamily = body,
                fontWeight = FontWeight.Normal,
                fontSize = 13.sp,
                lineHeight = 18.sp,
            ),
            micro = TextStyle(
                fontFamily = ui,
                fontWeight = FontWeight.Bold,
                fontSize = 11.sp,
                lineHeight = 13.sp,
                letterSpacing = 0.01.em,
            ),
            eyebrow = TextStyle(
                fontFamily = ui,
                fontWeight = FontWeight.Bold,
                fontSize = 11.sp,
                lineHeight = 14.sp,
                letterSpacing = 0.08.em,
            ),
            label = TextStyle(
                fontFamily = ui,
                fontWeight = FontWeight.SemiBold,
                fontSize = 13.sp,
                lineHeight = 18.sp,
            ),
            button = TextStyle(
                fontFamily = ui,
                fontWeight = FontWeight.Bold,
                fontSize = 14.sp,
                lineHeight = 16.sp,
                letterSpacing = (-0.01).em,
            ),
            appBarTitle = TextStyle(
                fontFamily = ui,
                fontWeight = FontWeight.ExtraBold,
                fontSize = 17.sp,
                lineHeight = 20.sp,
            ),
            chatName = TextStyle(
                fontFamily = ui,
                fontWeight = FontWeight.Bold,
                fontSize = 15.sp,
                lineHeight = 18.sp,
            ),
            chatStatus = TextStyle(
                fontFamily = body,
                fontWeight = FontWeight.Normal,
                fontSize = 12.sp,
                lineHeight = 15.sp,
            ),
            mono = TextStyle(
                fontFamily = mono,
                fontWeight = FontWeight.SemiBold,
                fontSize = 14.sp,
                lineHeight = 18.sp,
            ),
            monoMicro = TextStyle(
                fontFamily = mono,
                fontWeight = FontWeight.Medium,
                fontSize = 11.sp,
                lineHeight = 13.sp,
            ),
        )
    }
}
