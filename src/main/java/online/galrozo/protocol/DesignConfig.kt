package online.galrozo.protocol

import kotlinx.serialization.Serializable

/**
 * UI design configuration: light and dark theme colors, corner radii and typography font.
 */
@Serializable
data class DesignConfig(
    val version: Int,
    val light: DesignTheme,
    val dark: DesignTheme,
    val radius: DesignRadii,
    val typographyFont: String = "Inter",
)
