/*
 * TetTheme picks the dark or light palette, builds font families and then typography from them,
 * and publishes these tokens along with shapes, elevation, spacing, size and motion through static
 * composition locals. Reading colors, typography or fonts outside TetTheme throws. The other
 * locals fall back to their default values.
 */
package online.galrozo.messenger.designsystem.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle

/**
 * Composition locals holding the Tet design tokens.
 * Colors, typography and fonts have no default and must be provided by TetTheme.
 */
internal val LocalTetColors = staticCompositionLocalOf<TetColors> {
    // This lambda runs only when a composable reads the local with no provider above it, so a
    // missing TetTheme fails at that first read.
    error("TetColors not provided — wrap content in TetTheme { }")
}

/** Public access to the colors composition local. */
val LocalTetColorsRef: ProvidableCompositionLocal<TetColors>
    @JvmName("getLocalTetColorsRef")
    get() = LocalTetColors

internal val LocalTetTypography = staticCompositionLocalOf<TetTypography> {
    error("TetTypography not provided — wrap content in TetTheme { }")
}

internal val LocalTetFonts = staticCompositionLocalOf<TetFontFamilies> {
    error("TetFontFamilies not provided — wrap content in TetTheme { }")
}

internal val LocalTetShapes = staticCompositionLocalOf { TetShapes() }
internal val LocalTetElevation = staticCompositionLocalOf { TetElevation() }
internal val LocalTetSpacing = staticCompositionLocalOf { TetSpacing }
internal val LocalTetSize = staticCompositionLocalOf { TetSize }
internal val LocalTetMotion = staticCompositionLocalOf { TetMotion }

@Composable
fun TetTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    shapes: TetShapes = TetShapes(),
    content: @Composable () -> Unit,
) {
    val colors = if (darkTheme) TetDarkColors else TetLightColors
    val fonts = rememberTetFontFamilies()
    // Typography is derived from the font families, so fonts must be resolved first.
    val typography = rememberTetTypography(fonts)

    // These are static locals, so a changed value recomposes the whole content subtree, not only
    // the composables that read it.
    CompositionLocalProvider(
        LocalTetColors provides colors,
        LocalTetFonts provides fonts,
        LocalTetTypography provides typography,
        LocalTetShapes provides shapes,
        LocalTetElevation provides TetElevation(),
        LocalTetSpacing provides TetSpacing,
        LocalTetSize provides TetSize,
        LocalTetMotion provides TetMotion,
        content = content,
    )
}

/** Default text style of the typography: the body style. */
val TetTypography.defaultTextStyle: TextStyle
    get() = body
