/*
 * Draws a drawable icon centred in a fixed-size tile that is shaped by the theme's large shape,
 * picking theme colours for any colour left unspecified. The demo row shows the default colours,
 * two custom colour pairs and two custom sizes, and both previews render that same demo.
 */
package online.galrozo.messenger.designsystem.components.layout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import online.galrozo.messenger.designsystem.foundation.TetIcon
import online.galrozo.messenger.designsystem.foundation.TetIcons
import online.galrozo.messenger.designsystem.preview.PreviewSurface
import online.galrozo.messenger.designsystem.theme.TetTheme
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.ui.tooling.preview.Preview

/**
 * Icon housed in a rounded square tile. Unspecified [tint] and [background] fall back to the
 * theme's brand and brand-soft colours.
 *
 * [contentDescription] defaults to `null`.
 */
@Composable
fun TetIconBadge(
    icon: DrawableResource,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    boxSize: Dp = 56.dp,
    iconSize: Dp = 24.dp,
    tint: Color = Color.Unspecified,
    background: Color = Color.Unspecified,
) {
    val colors = TetTheme.colors
    // Only the exact Color.Unspecified sentinel triggers the fallback, so an explicit colour such
    // as Color.Transparent is kept as given.
    val iconTint = if (tint == Color.Unspecified) colors.brand else tint
    val bg = if (background == Color.Unspecified) colors.brandSoft else background
    val shape = TetTheme.shapes.lg

    // The clip uses the same shape as the background, so an icon larger than the tile (for example
    // iconSize 64.dp in the default 56.dp box) is cut at the rounded corners instead of spilling
    // past them.
    Box(
        modifier = modifier
            .size(boxSize)
            .clip(shape)
            .background(bg, shape),
        contentAlignment = Alignment.Center,
    ) {
        TetIcon(
            icon = icon,
            contentDescription = contentDescription,
            size = iconSize,
            tint = iconTint,
        )
    }
}

@Composable
fun TetIconBadgeDemo() {
    Row(
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Passes no colours, so this badge shows both theme fallbacks.
        TetIconBadge(TetIcons.sparkles, contentDescription = "Подсказка")
        TetIconBadge(
            TetIcons.flag,
            contentDescription = "Жалоба",
            tint = TetTheme.colors.danger,
            background = TetTheme.colors.dangerSoft,
        )
        TetIconBadge(
            TetIcons.check,
            contentDescription = "Готово",
            tint = TetTheme.colors.success,
            background = TetTheme.colors.successSoft,
        )
        // Passes no description, so these two badges carry a null content description and vary
        // only in size.
        TetIconBadge(TetIcons.coin, boxSize = 44.dp, iconSize = 20.dp)
        TetIconBadge(TetIcons.bell, boxSize = 72.dp, iconSize = 32.dp)
    }
}

/**
 * The two previews differ only in the boolean passed to PreviewSurface.
 */
@Preview
@Composable
private fun TetIconBadge_Light() = PreviewSurface(false) { TetIconBadgeDemo() }

@Preview
@Composable
private fun TetIconBadge_Dark() = PreviewSurface(true) { TetIconBadgeDemo() }
