/*
 * Android version: delegates to Compose BackHandler, calling onBack on back presses while enabled.
 */
package online.galrozo.messenger.platform

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable

@Composable
fun PlatformBackHandler(enabled: Boolean, onBack: () -> Unit) {
    BackHandler(enabled = enabled, onBack = onBack)
}
