package online.galrozo.messenger.designsystem.theme

import android.graphics.Color
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.LocalActivity
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect

/** Android: edge-to-edge with a transparent status bar and a scrimmed navigation bar; icon colors follow [dark]. */
@Composable
fun SystemBarAppearance(dark: Boolean) {
    // Non-ComponentActivity hosts return here, leaving bar styling untouched.
    val activity = LocalActivity.current as? ComponentActivity ?: return
    // Runs after each recomposition, so a change in dark reaches the window.
    SideEffect {
        // Use the light icon set on dark backgrounds when `dark`; with a transparent status bar
        // the underlying TetTheme background shows through.
        activity.enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(
                lightScrim = Color.TRANSPARENT,
                darkScrim = Color.TRANSPARENT,
            ) { dark },
            navigationBarStyle = SystemBarStyle.auto(
                lightScrim = LightScrim,
                darkScrim = DarkScrim,
            ) { dark },
        )
    }
}

/**
 * 0xE6 alpha is about 90% white; DarkScrim is 50% dark gray.
 */
private val LightScrim = Color.argb(0xE6, 0xFF, 0xFF, 0xFF)
private val DarkScrim = Color.argb(0x80, 0x1B, 0x1B, 0x1B)
