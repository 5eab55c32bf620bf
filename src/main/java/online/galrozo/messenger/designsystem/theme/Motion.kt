package online.galrozo.messenger.designsystem.theme

import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween

// --- Modal ------------------------------------------------------------------------------------

/** Modal scrim: fade over 200ms. */
val tetScrimEnter: EnterTransition = fadeIn(tween(200, easing = TetMotion.standard))
/**
 * Scrim exit mirrors enter at 200ms, unlike modal content, which leaves faster than it arrives.
 */
val tetScrimExit: ExitTransition = fadeOut(tween(200, easing = TetMotion.standard))

/** Modal content: fade + scale (0.94 ↔ 1) on a decelerate/accelerate curve. */
val tetModalEnter: EnterTransition =
    fadeIn(tween(260, easing = TetMotion.decelerate)) +
        scaleIn(tween(260, easing = TetMotion.decelerate), initialScale = 0.94f)

/**
 * Exit is 160ms against the 260ms enter, accelerating, and shrinks to the same 0.94 the enter
 * starts from.
 */
val tetModalExit: ExitTransition =
    fadeOut(tween(160, easing = TetMotion.accelerate)) +
        scaleOut(tween(160, easing = TetMotion.accelerate), targetScale = 0.94f)

// --- Sheet (bottom/side) ----------------------------------------------------------------------

/** Bottom sheet: slide in from the bottom + fade over 260ms. */
val tetSheetEnter: EnterTransition =
    slideInVertically(tween(260, easing = TetMotion.decelerate)) { it } +
        fadeIn(tween(260, easing = TetMotion.decelerate))

/**
 * Offset `it` is the full sheet height, so it fully leaves the bottom edge.
 */
val tetSheetExit: ExitTransition =
    slideOutVertically(tween(260, easing = TetMotion.accelerate)) { it } +
        fadeOut(tween(260, easing = TetMotion.accelerate))

/** Side (drawer) sheet: slide in from the left + fade. */
val tetDrawerEnter: EnterTransition =
    slideInHorizontally(tween(260, easing = TetMotion.decelerate)) { -it } +
        fadeIn(tween(260, easing = TetMotion.decelerate))

/**
 * Negative full width leaves to the left, the side it entered from.
 */
val tetDrawerExit: ExitTransition =
    slideOutHorizontally(tween(260, easing = TetMotion.accelerate)) { -it } +
        fadeOut(tween(260, easing = TetMotion.accelerate))

// --- Toast ------------------------------------------------------------------------------------

/** Toast: slide in from half its height below + fade, enter-only. */
val tetToastEnter: EnterTransition =
    slideInVertically(tween(220, easing = TetMotion.decelerate)) { it / 2 } +
        fadeIn(tween(220, easing = TetMotion.decelerate))

/**
 * Crossfade with a small horizontal slide (1/12 of the width) so navigation reads
 * "forward/back" without a heavy push.
 */
fun tetNavTransition(forward: Boolean): ContentTransform {
    // dir mirrors both offsets: forward brings new content in from the right while old exits left,
    // and back reverses this.
    val dir = if (forward) 1 else -1
    // Integer division: 1080px width gives 90px. Outgoing finishes at 200ms, before incoming's
    // 260ms. clip = false lets sliding content draw outside the bounds.
    return (fadeIn(tween(260, easing = TetMotion.decelerate)) +
        slideInHorizontally(tween(260, easing = TetMotion.standard)) { it / 12 * dir })
        .togetherWith(
            fadeOut(tween(200, easing = TetMotion.accelerate)) +
                slideOutHorizontally(tween(200, easing = TetMotion.standard)) { -dir * (it / 12) },
        ).using(SizeTransform(clip = false))
}

/** Compose 1.7 offers `using` only inside a transition scope. */
private fun ContentTransform.using(sizeTransform: SizeTransform?) =
    ContentTransform(targetContentEnter, initialContentExit, targetContentZIndex, sizeTransform)
