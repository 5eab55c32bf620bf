/*
 * Renders a small pill-shaped label whose colors come from the theme according to a variant.
 * TetBadge first resolves foreground, background and optional border for the variant, then takes
 * one of two layouts. Count gets a fixed-height centered box holding only the text, while every
 * other variant gets a row that may put a dot and an icon before the text. TetBadgeDemo lays out
 * every variant in three rows, and the light and dark previews render it.
 */
package online.galrozo.messenger.designsystem.components.display

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import online.galrozo.messenger.designsystem.foundation.TetIcon
import online.galrozo.messenger.designsystem.foundation.TetIcons
import online.galrozo.messenger.designsystem.preview.PreviewSurface
import online.galrozo.messenger.designsystem.theme.TetTheme
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.ui.tooling.preview.Preview

@Composable
fun TetBadge(
    text: String,
    modifier: Modifier = Modifier,
    variant: TetBadgeVariant = TetBadgeVariant.Neutral,
    dot: Boolean = false,
    icon: DrawableResource? = null,
) {
    val c = TetTheme.colors
    val shape = TetTheme.shapes.full

    // Only Neutral and Brand get a 1dp border; the other variants yield null, so no border is
    // drawn. Token shares Warning's soft background but uses its own foreground.
    val (fg, bg, border) = when (variant) {
        TetBadgeVariant.Neutral -> Triple(c.textSecondary, c.surface3, BorderStroke(1.dp, c.borderDefault))
        TetBadgeVariant.Brand -> Triple(c.textLink, c.brandSoft, BorderStroke(1.dp, c.borderBrand))
        TetBadgeVariant.Success -> Triple(c.success, c.successSoft, null)
        TetBadgeVariant.Warning -> Triple(c.warning, c.warningSoft, null)
        TetBadgeVariant.Danger -> Triple(c.danger, c.dangerSoft, null)
        TetBadgeVariant.Token -> Triple(c.tokenColor, c.warningSoft, null)
        TetBadgeVariant.Count -> Triple(Color.White, c.brand, null)
    }

    // Count ignores dot, icon and border. A height of 20dp with a minimum width of 20dp makes a
    // one-digit count such as "3" a circle, while "12" grows wider into a pill after the 6dp side
    // padding.
    if (variant == TetBadgeVariant.Count) {
        Box(
            modifier = modifier
                .height(20.dp)
                .defaultMinSize(minWidth = 20.dp)
                .clip(shape)
                .background(bg, shape)
                .padding(horizontal = 6.dp),
            contentAlignment = Alignment.Center,
        ) {
            BasicText(
                text = text,
                style = TetTheme.typography.micro.copy(color = fg),
                maxLines = 1,
            )
        }
        // Without this return the Row below would also be emitted, drawing the count a second
        // time.
        return
    }

    Row(
        modifier = modifier
            .clip(shape)
            .background(bg, shape)
            .then(if (border != null) Modifier.border(border, shape) else Modifier)
            .padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(5.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The dot takes the foreground color, so it always matches the text.
        if (dot) {
            Box(
                Modifier
                    .size(6.dp)
                    .clip(TetTheme.shapes.full)
                    .background(fg),
            )
        }
        if (icon != null) {
            // The icon is tinted with the same foreground as the text, at a size close to the
            // micro text.
            TetIcon(icon, null, size = 13.dp, tint = fg)
        }
        BasicText(
            text = text,
            style = TetTheme.typography.micro.copy(color = fg),
            maxLines = 1,
        )
    }
}

@Preview @Composable private fun TetBadge_Light() = PreviewSurface(dark = false) { TetBadgeDemo() }

@Preview @Composable private fun TetBadge_Dark() = PreviewSurface(dark = true) { TetBadgeDemo() }

/**
 * Shows each of the seven variants at least once, including dot and icon combinations, for the
 * preview functions above.
 */
@Composable
internal fun TetBadgeDemo() {
    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            TetBadge("Оффлайн", variant = TetBadgeVariant.Neutral)
            TetBadge("3", variant = TetBadgeVariant.Count)
            TetBadge("12", variant = TetBadgeVariant.Count)
            TetBadge("Новый", variant = TetBadgeVariant.Brand)
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            TetBadge("Онлайн", variant = TetBadgeVariant.Success, dot = true)
            TetBadge("Ожидание", variant = TetBadgeVariant.Warning, dot = true)
            TetBadge("Бан", variant = TetBadgeVariant.Danger, dot = true)
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Token is shown paired with the coin icon, and Brand is shown with the check icon.
            TetBadge("120", variant = TetBadgeVariant.Token, icon = TetIcons.coin)
            TetBadge("Проверено", variant = TetBadgeVariant.Brand, icon = TetIcons.check)
        }
    }
}
