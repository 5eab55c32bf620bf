package online.galrozo.messenger.screens.app

import androidx.compose.ui.graphics.Color
import org.jetbrains.compose.resources.DrawableResource

/**
 * Private to this file, so only BlockVisuals.kt code can create one.
 */
private data class BlockVisuals(
    val icon: DrawableResource,
    val accent: Color,
    val accentSoft: Color,
    val explanation: String,
)
