/*
 * Animation timing constants and easing curves. The durations are compile-time Int milliseconds,
 * so they can be passed straight into duration parameters, and each easing is one of Compose's
 * predefined curves.
 */
package online.galrozo.messenger.designsystem.theme

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing

/**
 * Motion spec: durações em milissegundos e curvas de easing.
 */
object TetMotion {
    /**
     * The general scale rises in 80 ms steps: 160, 240 and 320.
     */
    const val fast: Int = 160
    const val medium: Int = 240
    const val slow: Int = 320
    const val screenEnter: Int = 260
    const val screenExit: Int = 200
    const val overlayContent: Int = 260
    const val overlayScrim: Int = 200
    const val toastEnter: Int = 220

    val standard: Easing = FastOutSlowInEasing
    val decelerate: Easing = LinearOutSlowInEasing
    val accelerate: Easing = FastOutLinearInEasing
}
