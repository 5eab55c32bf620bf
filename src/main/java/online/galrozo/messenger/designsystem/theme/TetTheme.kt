/*
 * Gives composable code one entry point to the theme's token sets: each getter returns the current
 * value of its matching composition local, so callers see whatever the nearest enclosing provider
 * supplied. The getters are read-only composables and can only be read during composition.
 */
package online.galrozo.messenger.designsystem.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

/**
 * Access the shell's tokens anywhere in the tree:
 * `TetTheme.colors`, `TetTheme.typography`, `TetTheme.spacing`, ...
 */
object TetTheme {
    /**
     * The value is resolved where it is read, so a nested provider of LocalTetColors changes the
     * colors seen only below it.
     */
    val colors: TetColors
        @Composable @ReadOnlyComposable get() = LocalTetColors.current

    val typography: TetTypography
        @Composable @ReadOnlyComposable get() = LocalTetTypography.current

    val fonts: TetFontFamilies
        @Composable @ReadOnlyComposable get() = LocalTetFonts.current

    val shapes: TetShapes
        @Composable @ReadOnlyComposable get() = LocalTetShapes.current

    val elevation: TetElevation
        @Composable @ReadOnlyComposable get() = LocalTetElevation.current

    val spacing: TetSpacing
        @Composable @ReadOnlyComposable get() = LocalTetSpacing.current

    val size: TetSize
        @Composable @ReadOnlyComposable get() = LocalTetSize.current

    val motion: TetMotion
        @Composable @ReadOnlyComposable get() = LocalTetMotion.current
}
