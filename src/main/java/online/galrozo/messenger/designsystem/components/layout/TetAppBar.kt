/*
 * Builds a header-height top bar that lays out an optional navigation button, a title slot and
 * caller-supplied actions in one row, with a thin bottom line drawn instead of a shadow. The theme
 * colors and hairline width are read once, and the line-drawing lambda is cached on them so it is
 * rebuilt only when either changes. The title slot takes the leftover width, which pushes the
 * actions to the trailing edge. Two previews render the same demo column of four bar setups, once
 * in light and once in dark theme.
 */
package online.galrozo.messenger.designsystem.components.layout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import galrozo.shared.generated.resources.Res
import galrozo.shared.generated.resources.tet_delete
import galrozo.shared.generated.resources.tet_edit
import online.galrozo.messenger.designsystem.components.display.TetAvatar
import online.galrozo.messenger.designsystem.components.display.TetAvatarSize
import online.galrozo.messenger.designsystem.components.forms.TetIconButton
import online.galrozo.messenger.designsystem.components.forms.TetIconButtonVariant
import online.galrozo.messenger.designsystem.foundation.TetIcons
import online.galrozo.messenger.designsystem.preview.PreviewSurface
import online.galrozo.messenger.designsystem.theme.TetTheme
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.ui.tooling.preview.Preview

/**
 * Top bar: a header-height row on the base background with a hairline floor
 * instead of elevation — a navigation/title container (icon button + title + actions).
 * The navigation button is shown only when both [navigationIcon] and
 * [onNavigationClick] are given.
 *
 * [titleContent] overrides the default single-line title for screens that
 * anchor the bar.
 */
@Composable
fun TetAppBar(
    modifier: Modifier = Modifier,
    title: String? = null,
    navigationIcon: DrawableResource? = null,
    onNavigationClick: (() -> Unit)? = null,
    titleContent: (@Composable RowScope.() -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit = {},
) {
    // Captured in locals so they can key the remembered draw lambda below and be read inside it.
    val colors = TetTheme.colors
    val hairline = TetTheme.size.hairline
    // Hairline floor drawn in the draw phase along the bottom edge.
    val drawFloor = remember<DrawScope.() -> Unit>(hairline, colors) {
        {
            // Converted inside the draw scope, so the pixel width follows the current screen
            // density.
            val strokePx = hairline.toPx()
            // Centers the stroke half its width above the bottom edge so it stays inside the bar;
            // e.g. a 1px stroke in a 56px-high bar gets y = 55.5 and covers 55 to 56.
            val y = size.height - strokePx / 2f
            drawLine(
                color = colors.borderSubtle,
                start = Offset(0f, y),
                end = Offset(size.width, y),
                strokeWidth = strokePx,
            )
        }
    }
    // The line is drawn after the background so it sits on top of it, and before the padding so it
    // spans the full width rather than the padded area.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(TetTheme.size.headerH)
            .background(colors.bgBase)
            .drawBehind(drawFloor)
            .padding(horizontal = TetTheme.spacing.s2),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(TetTheme.spacing.s2),
    ) {
        // Both values are required: an icon without a click handler shows no button at all.
        if (navigationIcon != null && onNavigationClick != null) {
            TetIconButton(
                icon = navigationIcon,
                contentDescription = null,
                onClick = onNavigationClick,
                variant = TetIconButtonVariant.Ghost,
            )
        }
        // Custom title content takes precedence over the title text. If neither is given, no
        // weighted child exists, so the actions sit right after the navigation button instead of
        // at the trailing edge.
        if (titleContent != null) {
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically,
                content = titleContent,
            )
        } else if (title != null) {
            // The weight fills the remaining width and pushes the actions to the end. The title
            // stays on one line, and longer text is cut off by the default clipping.
            BasicText(
                text = title,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 4.dp),
                style = TetTheme.typography.appBarTitle.copy(color = colors.textPrimary),
                maxLines = 1,
            )
        }
        // Actions run in the outer row scope, so they get the same s2 spacing and vertical
        // centering as the other children.
        actions()
    }
}

/**
 * Light-theme preview of the shared demo.
 */
@Preview
@Composable
private fun TetAppBar_Light() {
    PreviewSurface(dark = false) {
        TetAppBarDemo()
    }
}

/**
 * Dark-theme preview of the same demo, for checking colors against the light one.
 */
@Preview
@Composable
private fun TetAppBar_Dark() {
    PreviewSurface(dark = true) {
        TetAppBarDemo()
    }
}

@Composable
internal fun TetAppBarDemo() {
    // Stacks four bars, 12dp apart: title only; menu plus title plus an action; back plus a long
    // title; and back plus an avatar title plus an action.
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Title only.
        TetAppBar(title = "Мэтч")
        // Root tab: hamburger + title + trailing actions.
        TetAppBar(
            title = "Мэтч",
            navigationIcon = TetIcons.menu,
            onNavigationClick = {},
            actions = {
                TetIconButton(Res.drawable.tet_edit, null, {}, variant = TetIconButtonVariant.Ghost)
            },
        )
        // Pushed screen: back + title.
        TetAppBar(
            title = "Сохранённые переписки",
            navigationIcon = TetIcons.back,
            onNavigationClick = {},
        )
        // Anchored: avatar + name in the title slot.
        TetAppBar(
            navigationIcon = TetIcons.back,
            onNavigationClick = {},
            titleContent = {
                TetAvatar(initial = "M", size = TetAvatarSize.Sm)
                BasicText(
                    text = "Маша",
                    modifier = Modifier.padding(start = TetTheme.spacing.s2),
                    style = TetTheme.typography.appBarTitle.copy(
                        color = TetTheme.colors.textPrimary,
                    ),
                )
            },
            actions = {
                TetIconButton(Res.drawable.tet_delete, null, {}, variant = TetIconButtonVariant.Ghost)
            },
        )
    }
}
