package online.galrozo.messenger.designsystem.theme

import androidx.compose.ui.graphics.Color

/**
 * Primitivas da paleta, expostas como `Color` Compose no formato ARGB.
 */
object TetPalette {

    // Violeta
    val Violet50 = Color(0xFFF1EDFF)
    /**
     * Each hue runs from 50 (lightest) to 900 (darkest). Every value has alpha FF, so all
     * primitives are fully opaque.
     */
    val Violet100 = Color(0xFFE3DBFF)
    val Violet200 = Color(0xFFC7B6FF)
    val Violet300 = Color(0xFFA88FFF)
    val Violet400 = Color(0xFF8E6FFF)
    val Violet500 = Color(0xFF7C5CFF)
    val Violet600 = Color(0xFF6A45F2)
    val Violet700 = Color(0xFF5836D1)
    val Violet800 = Color(0xFF432A9E)
    val Violet900 = Color(0xFF2E1D6E)

    // Rosa
    val Pink50 = Color(0xFFFFEAF4)
    val Pink100 = Color(0xFFFFD3E7)
    val Pink200 = Color(0xFFFFA8CE)
    val Pink300 = Color(0xFFFF82B9)
    val Pink400 = Color(0xFFFF6FAF)
    val Pink500 = Color(0xFFFF5CA8)
    val Pink600 = Color(0xFFE83F8E)
    val Pink700 = Color(0xFFC12D72)
    val Pink800 = Color(0xFF921F55)
    val Pink900 = Color(0xFF621338)

    // Teal
    val Teal50 = Color(0xFFE2FBF5)
    val Teal100 = Color(0xFFC2F6EB)
    val Teal200 = Color(0xFF8DEEDC)
    val Teal300 = Color(0xFF5AE7CD)
    val Teal400 = Color(0xFF33E1C2)
    val Teal500 = Color(0xFF19C9AA)
    val Teal600 = Color(0xFF10A78D)
    val Teal700 = Color(0xFF0C8270)
    val Teal800 = Color(0xFF0A6155)
    val Teal900 = Color(0xFF073F38)

    // Semânticos
    val Amber300 = Color(0xFFFFC76B)
    /**
     * Semantic hues keep only partial scales: Amber 300–600, Red 300–700, Blue 400–600.
     */
    val Amber400 = Color(0xFFFFB23E)
    val Amber500 = Color(0xFFF59B1E)
    val Amber600 = Color(0xFFD17E0C)
    val Red300 = Color(0xFFFF8A98)
    val Red400 = Color(0xFFFF6477)
    val Red500 = Color(0xFFFF4D63)
    val Red600 = Color(0xFFE5304B)
    val Red700 = Color(0xFFBC1E37)
    val Blue400 = Color(0xFF5B9BFF)
    val Blue500 = Color(0xFF3D82FF)
    val Blue600 = Color(0xFF2A66E0)

    // Neutros
    val Ink0 = Color(0xFFFFFFFF)
    /**
     * Ink adds half-steps (25, 150, 650 to 850) for finer neutrals near both ends.
     */
    val Ink25 = Color(0xFFFAF9FE)
    val Ink50 = Color(0xFFF4F2FB)
    val Ink100 = Color(0xFFE9E6F4)
    val Ink150 = Color(0xFFD7D2E8)
    val Ink200 = Color(0xFFBCB6D2)
    val Ink300 = Color(0xFF9C95B8)
    val Ink400 = Color(0xFF807A9C)
    val Ink500 = Color(0xFF645E80)
    val Ink600 = Color(0xFF4A4563)
    val Ink650 = Color(0xFF393452)
    val Ink700 = Color(0xFF2A2342)
    val Ink750 = Color(0xFF221C36)
    val Ink800 = Color(0xFF1B1630)
    val Ink850 = Color(0xFF161127)
    val Ink900 = Color(0xFF110D20)
    val Ink950 = Color(0xFF0A0814)
    val Ink1000 = Color(0xFF060410)

    /**
     * Same value as Ink0 but a separate property; changing one leaves the other as it is.
     */
    val White = Color(0xFFFFFFFF)
}
