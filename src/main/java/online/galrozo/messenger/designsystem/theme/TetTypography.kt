package online.galrozo.messenger.designsystem.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle

/**
 * Named text styles of the Tet design system.
 * Use these instead of ad-hoc font sizes.
 */
@Immutable
data class TetTypography(
    val displayLarge: TextStyle,
    val displayMedium: TextStyle,
    val displaySmall: TextStyle,
    val h1: TextStyle,
    val h2: TextStyle,
    val h3: TextStyle,
    val bodyLarge: TextStyle,
    val body: TextStyle,
    val bodySmall: TextStyle,
    val caption: TextStyle,
    val micro: TextStyle,
    val eyebrow: TextStyle,
    val label: TextStyle,
    val button: TextStyle,
    val appBarTitle: TextStyle,
    val chatName: TextStyle,
    val chatStatus: TextStyle,
    val mono: TextStyle,
    val monoMicro: TextStyle,
)
