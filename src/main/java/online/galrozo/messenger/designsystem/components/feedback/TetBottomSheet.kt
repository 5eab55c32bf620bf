/*
 * Draws a modal bottom action sheet (a full-area dimming scrim with a panel anchored to the
 * bottom) and the action rows meant to go inside it. The sheet never changes its own visibility: a
 * tap on the scrim only calls onClose, and the caller must then pass visible = false to animate
 * both layers out. The scrim and the panel are separate AnimatedVisibility layers driven by the
 * same flag, each with its own theme transitions. Row colours come from a tone that is shared by
 * the icon and the label. A small demo with light and dark previews renders the sheet with a title
 * and no rows.
 */
package online.galrozo.messenger.designsystem.components.feedback

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import online.galrozo.messenger.designsystem.foundation.TetIcon
import online.galrozo.messenger.designsystem.preview.PreviewSurface
import online.galrozo.messenger.designsystem.theme.TetTheme
import online.galrozo.messenger.designsystem.theme.tetScrimEnter
import online.galrozo.messenger.designsystem.theme.tetScrimExit
import online.galrozo.messenger.designsystem.theme.tetSheetEnter
import online.galrozo.messenger.designsystem.theme.tetSheetExit
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.ui.tooling.preview.Preview

/**
 * Нижний action sheet: scrim + панель (`surface2`, 1px `borderDefault`) высотой по контенту.
 * [modifier] применяется к самой панели. При показе снимает фокус и прячет клавиатуру.
 */
@Composable
fun TetBottomSheet(
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
    visible: Boolean = true,
    title: String? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    val colors = TetTheme.colors
    val keyboard = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    // Keyed on visible, so it runs on first composition and again on every change, but it only
    // acts when the sheet becomes shown. Passing force = true clears focus even if the focused
    // element would otherwise keep it. The keyboard controller can be null, in which case only
    // focus is cleared.
    LaunchedEffect(visible) {
        if (visible) {
            focusManager.clearFocus(force = true)
            keyboard?.hide()
        }
    }

    // The scrim and the panel are siblings in this box. The scrim comes first, so the panel draws
    // and receives taps on top of it. The panel aligns itself to the bottom, so TopStart only
    // affects the scrim.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        AnimatedVisibility(
            visible = visible,
            modifier = Modifier.fillMaxSize(),
            enter = tetScrimEnter,
            exit = tetScrimExit,
        ) {
            // Passing indication = null draws no ripple on the scrim. Any tap outside the panel
            // therefore reaches this handler and calls onClose.
            val scrimInteraction = remember { MutableInteractionSource() }
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colors.scrim)
                    .clickable(
                        interactionSource = scrimInteraction,
                        indication = null,
                        onClick = onClose,
                    ),
            )
        }

        AnimatedVisibility(
            visible = visible,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth(),
            enter = tetSheetEnter,
            exit = tetSheetExit,
        ) {
            // When appMax caps the panel width, for example on a wide screen, this full-width box
            // keeps the narrower panel horizontally centred.
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                val sheetInteraction = remember { MutableInteractionSource() }
                // The caller's modifier is applied first, before the width cap. shadow comes
                // before clip so the shadow is not cut off by the sheet shape. windowInsetsPadding
                // comes after background, so the panel colour extends under the navigation bar
                // while the handle and rows sit above it.
                Column(
                    modifier = modifier
                        .widthIn(max = TetTheme.size.appMax)
                        .fillMaxWidth()
                        .shadow(
                            elevation = TetTheme.elevation.xl,
                            shape = TetTheme.shapes.sheet,
                        )
                        .clip(TetTheme.shapes.sheet)
                        .background(colors.surface2, TetTheme.shapes.sheet)
                        .border(1.dp, colors.borderDefault, TetTheme.shapes.sheet)
                        // поглощаем тап по панели, чтобы он не закрывал шит через scrim
                        .clickable(interactionSource = sheetInteraction, indication = null) {}
                        .windowInsetsPadding(WindowInsets.navigationBars)
                        .padding(start = 12.dp, top = 10.dp, end = 12.dp, bottom = 12.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // «ручка» — пилюля по центру
                    Box(
                        modifier = Modifier
                            .padding(top = 4.dp, bottom = 12.dp)
                            .align(Alignment.CenterHorizontally)
                            .width(38.dp)
                            .height(4.dp)
                            .clip(TetTheme.shapes.full)
                            .background(colors.borderStrong),
                    )
                    // With a null title, the content starts right below the handle. A long title
                    // is cut to one line.
                    if (title != null) {
                        BasicText(
                            title,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = 8.dp),
                            style = TetTheme.typography.label.copy(
                                color = colors.textTertiary,
                                textAlign = TextAlign.Center,
                            ),
                            maxLines = 1,
                        )
                    }
                    // Rows are stacked top to bottom in this Column, and the panel's height
                    // follows their total height.
                    content()
                }
            }
        }
    }
}

/** Строка действия шита: иконка слева, текст, опциональный хвост. */
@Composable
fun TetBottomSheetItem(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: DrawableResource? = null,
    tone: TetSheetItemTone = TetSheetItemTone.Default,
    trailing: @Composable (() -> Unit)? = null,
) {
    val colors = TetTheme.colors
    // The tone picks one foreground colour, which is used for both the icon tint and the label.
    val fg = when (tone) {
        TetSheetItemTone.Default -> colors.textPrimary
        TetSheetItemTone.Danger -> colors.danger
        TetSheetItemTone.Muted -> colors.textSecondary
    }
    val interaction = remember { MutableInteractionSource() }
    // Because indication is null, this press state and the 0.99 scale animation below are the
    // row's only visual feedback on touch.
    val pressed by interaction.collectIsPressedAsState()
    val scale by animateFloatAsState(if (pressed) 0.99f else 1f)

    // The Modifier.scale call comes before clip and clickable, so the whole row shrinks while
    // pressed. The padding comes after clickable, so the padded margin is also tappable.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .scale(scale)
            .clip(TetTheme.shapes.md)
            .clickable(interactionSource = interaction, indication = null, onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 15.dp),
        horizontalArrangement = Arrangement.spacedBy(13.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With no icon, the text starts at the row's left padding and no 13dp gap is reserved.
        if (icon != null) TetIcon(icon, contentDescription = null, size = 22.dp, tint = fg)
        // The weight of 1f gives the label all the width left after the icon and the trailing
        // content, which pushes the trailing content to the end. Long labels are cut to one line.
        BasicText(
            text,
            modifier = Modifier.weight(1f),
            style = TetTheme.typography.bodyLarge.copy(
                color = fg,
                fontWeight = FontWeight.SemiBold,
            ),
            maxLines = 1,
        )
        trailing?.invoke()
    }
}

/**
 * The fixed 320×360 box gives the full-size scrim a bounded area in previews. The empty content
 * lambda shows only the handle and the title.
 */
@Composable
internal fun TetBottomSheetDemo() {
    Box(modifier = Modifier.size(320.dp, 360.dp), contentAlignment = Alignment.TopStart) {
        TetBottomSheet(
            onClose = {},
            title = "Действия с диалогом",
        ) {}
    }
}

/**
 * Renders the demo on a light PreviewSurface.
 */
@Preview
@Composable
private fun TetBottomSheet_Light() = PreviewSurface(dark = false) { TetBottomSheetDemo() }

/**
 * Renders the same demo on a dark PreviewSurface.
 */
@Preview
@Composable
private fun TetBottomSheet_Dark() = PreviewSurface(dark = true) { TetBottomSheetDemo() }
