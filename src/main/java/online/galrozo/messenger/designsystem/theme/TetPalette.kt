/*
 * Raw color ramps for the theme: violet, pink and teal in ten steps from 50 to 900, shorter amber,
 * red and blue ramps, and an ink neutral ramp from white to near black. Within each ramp, a higher
 * suffix gives a darker color.
 */
package online.galrozo.messenger.designsystem.theme

import androidx.compose.ui.graphics.Color

/**
 * Primitivas da paleta, expostas como `Color` Compose no formato ARGB.
 */
object TetPalette {

    // Violeta
    val violet50 = Color(0xFFF1EDFF)
    /**
     * Literals are read as 0xAARRGGBB. In 0xFF7C5CFF, FF is full opacity, then red 7C, green 5C
     * and blue FF. Every entry here uses alpha FF, so all colors are opaque.
     */
    val violet100 = Color(0xFFE3DBFF)
    val violet200 = Color(0xFFC7B6FF)
    val violet300 = Color(0xFFA88FFF)
    val violet400 = Color(0xFF8E6FFF)
    val violet500 = Color(0xFF7C5CFF)
    val violet600 = Color(0xFF6A45F2)
    val violet700 = Color(0xFF5836D1)
    val violet800 = Color(0xFF432A9E)
    val violet900 = Color(0xFF2E1D6E)

    // Rosa
    val pink50 = Color(0xFFFFEAF4)
    val pink100 = Color(0xFFFFD3E7)
    val pink200 = Color(0xFFFFA8CE)
    val pink300 = Color(0xFFFF82B9)
    val pink400 = Color(0xFFFF6FAF)
    val pink500 = Color(0xFFFF5CA8)
    val pink600 = Color(0xFFE83F8E)
    val pink700 = Color(0xFFC12D72)
    val pink800 = Color(0xFF921F55)
    val pink900 = Color(0xFF621338)

    // Teal
    val teal50 = Color(0xFFE2FBF5)
    val teal100 = Color(0xFFC2F6EB)
    val teal200 = Color(0xFF8DEEDC)
    val teal300 = Color(0xFF5AE7CD)
    val teal400 = Color(0xFF33E1C2)
    val teal500 = Color(0xFF19C9AA)
    val teal600 = Color(0xFF10A78D)
    val teal700 = Color(0xFF0C8270)
    val teal800 = Color(0xFF0A6155)
    val teal900 = Color(0xFF073F38)

    // Semânticos
    val amber300 = Color(0xFFFFC76B)
    /**
     * These ramps cover fewer steps than the hue ramps above: amber runs from 300 to 600, red from
     * 300 to 700 and blue from 400 to 600.
     */
    val amber400 = Color(0xFFFFB23E)
    val amber500 = Color(0xFFF59B1E)
    val amber600 = Color(0xFFD17E0C)
    val red300 = Color(0xFFFF8A98)
    val red400 = Color(0xFFFF6477)
    val red500 = Color(0xFFFF4D63)
    val red600 = Color(0xFFE5304B)
    val red700 = Color(0xFFBC1E37)
    val blue400 = Color(0xFF5B9BFF)
    val blue500 = Color(0xFF3D82FF)
    val blue600 = Color(0xFF2A66E0)

    // Neutros
    val ink0 = Color(0xFFFFFFFF)
    /**
     * Ink steps are uneven, with extra in-between shades such as 25, 150, 650, 750 and 850.
     */
    val ink25 = Color(0xFFFAF9FE)
    val ink50 = Color(0xFFF4F2FB)
    val ink100 = Color(0xFFE9E6F4)
    val ink150 = Color(0xFFD7D2E8)
    val ink200 = Color(0xFFBCB6D2)
    val ink300 = Color(0xFF9C95B8)
    val ink400 = Color(0xFF807A9C)
    val ink500 = Color(0xFF645E80)
    val ink600 = Color(0xFF4A4563)
    val ink650 = Color(0xFF393452)
    val ink700 = Color(0xFF2A2342)
    val ink750 = Color(0xFF221C36)
    val ink800 = Color(0xFF1B1630)
    val ink850 = Color(0xFF161127)
    val ink900 = Color(0xFF110D20)
    val ink950 = Color(0xFF0A0814)
    val ink1000 = Color(0xFF060410)

    /**
     * Holds the same value as ink0, 0xFFFFFFFF.
     */
    val white = Color(0xFFFFFFFF)
}
