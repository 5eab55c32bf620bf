/*
 * Draws a circular avatar whose two-colour gradient is chosen from a string seed by hashing it
 * into a fixed palette. The gradient fills a clipped circle that shows either the given initial or
 * a white mask icon. An optional 2dp topic ring and a bottom-end status dot can be overlaid. The
 * outer Box stacks fill, ring and dot in that order, so later layers draw on top. TetAvatarDemo
 * lays out sample combinations, and the two private wrappers show it on light and dark surfaces.
 */
package online.galrozo.messenger.designsystem.components.display

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import online.galrozo.messenger.designsystem.foundation.TetIcon
import online.galrozo.messenger.designsystem.foundation.TetIcons
import online.galrozo.messenger.designsystem.preview.PreviewSurface
import online.galrozo.messenger.designsystem.theme.TetTheme

/**
 * The palette index is the seed hash modulo the list size, so adding, removing or reordering pairs
 * changes the gradient that every existing seed gets.
 */
private val GRADIENTS = listOf(
    Color(0xFF7C5CFF) to Color(0xFFFF5CA8),
    Color(0xFF33E1C2) to Color(0xFF3D82FF),
    Color(0xFFFF6B4A) to Color(0xFFFFB23E),
    Color(0xFF8E6FFF) to Color(0xFF33E1C2),
    Color(0xFFFF5CA8) to Color(0xFFFFB23E),
    Color(0xFF3D82FF) to Color(0xFF7C5CFF),
)

// 32-bit unsigned string hash, so the index is never negative.
private fun pick(seed: String?) = GRADIENTS[((seed ?: "anon").fold(0L) { a, c -> (a * 31 + c.code) and 0xFFFFFFFFL } % GRADIENTS.size).toInt()]

/** Avatar with deterministic gradient by [seed], optional [initial] or masked glyph, and a presence/warning dot. */
@Composable
fun TetAvatar(
    modifier: Modifier = Modifier,
    size: TetAvatarSize = TetAvatarSize.Md,
    seed: String? = null,
    initial: String? = null,
    /** Shorthand for the standard online dot. Ignored when [presence] is set. */
    online: Boolean = false,
    /** Explicit presence-dot colour (e.g. `colors.warning`); overrides [online]. */
    presence: Color? = null,
    /** Topic accent: a ring around the avatar; none when null. */
    topic: Color? = null,
) {
    val c = TetTheme.colors
    // A null seed hashes the fallback string, so all seedless avatars share one gradient. For
    // example, seed "a" hashes to 97, and 97 % 6 = 1, which selects the second pair.
    val (g0, g1) = pick(seed)
    // An Offset.Infinite end is resolved to the bottom-right of the drawn bounds, so the gradient
    // runs diagonally from the top-left corner.
    val grad = Brush.linearGradient(listOf(g0, g1), start = Offset.Zero, end = Offset.Infinite)
    // An explicit presence colour wins over online. With online true and no presence, the theme's
    // online colour is used. With neither set, no dot is drawn.
    val dotColor = presence ?: if (online) c.online else null
    // The outer Box matches the circle's size, so the ring and the BottomEnd dot line up with the
    // circle's bounds.
    Box(modifier.size(size.dp), contentAlignment = Alignment.Center) {
        Box(
            Modifier.size(size.dp).clip(CircleShape).background(grad),
            contentAlignment = Alignment.Center,
        ) {
            // Any non-null initial takes this branch, including an empty string, which then shows
            // neither text nor the mask icon.
            if (initial != null) {
                BasicText(
                    text = initial,
                    style = TextStyle(
                        color = Color.White,
                        fontSize = size.fontSize.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = TetTheme.fonts.ui,
                        textAlign = TextAlign.Center,
                    ),
                    maxLines = 1,
                )
            } else {
                // Mask glyph when there is no initial.
                TetIcon(TetIcons.avatarMask, null, tint = Color.White, size = size.dp * 0.58f)
            }
        }
        // The ring is drawn after the fill, so its 2dp stroke covers the gradient's edge inside
        // the circle rather than outside it.
        if (topic != null) Box(Modifier.size(size.dp).border(2.dp, topic, CircleShape))
        if (dotColor != null) {
            // The first clip and background paint a bgBase disc. The 2.5dp padding insets the
            // second clip, which fills a smaller dotColor disc, leaving a page-coloured outline
            // around the dot.
            Box(
                Modifier.align(Alignment.BottomEnd).size(size.dotSize)
                    .clip(CircleShape).background(c.bgBase).padding(2.5.dp)
                    .clip(CircleShape).background(dotColor),
            )
        }
    }
}

/**
 * Renders the shared demo on a light preview surface.
 */
@Composable
private fun TetAvatar_Light() = PreviewSurface(dark = false, content = { TetAvatarDemo() })

/**
 * Renders the same demo on a dark surface so colours can be compared.
 */
@Composable
private fun TetAvatar_Dark() = PreviewSurface(dark = true, content = { TetAvatarDemo() })

@Composable
internal fun TetAvatarDemo() {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
            // The seeds differ here, so size and gradient both vary across the row.
            TetAvatar(size = TetAvatarSize.Sm, seed = "alpha"); TetAvatar(size = TetAvatarSize.Md, seed = "bravo")
            TetAvatar(size = TetAvatarSize.Lg, seed = "charlie"); TetAvatar(size = TetAvatarSize.Xl, seed = "delta")
        }
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
            TetAvatar(size = TetAvatarSize.Md, seed = "echo", online = true)
            TetAvatar(size = TetAvatarSize.Lg, seed = "foxtrot", online = true)
            // A warning colour passed through presence shows the non-default dot path.
            TetAvatar(size = TetAvatarSize.Lg, seed = "golf", presence = TetTheme.colors.warning)
        }
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
            TetAvatar(size = TetAvatarSize.Sm, seed = "hotel", initial = "\u0410")
            TetAvatar(size = TetAvatarSize.Md, seed = "india", initial = "\u041d")
            // Combines an initial with the online dot to show both overlays at once.
            TetAvatar(size = TetAvatarSize.Lg, seed = "juliet", initial = "\u041a", online = true)
        }
    }
}
