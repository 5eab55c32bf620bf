package online.galrozo.messenger.screens.app

import androidx.compose.ui.graphics.Color
import org.jetbrains.compose.resources.DrawableResource

/**
 * How BlocksScreen shows one block state.
 */
internal data class BlockVisuals(
    val icon: DrawableResource,
    val accent: Color,
    val accentSoft: Color,
    val explanation: String,
)
