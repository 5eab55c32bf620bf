/*
 * Draws a modal dialog as two stacked layers in one full-screen box: a scrim that calls onClose
 * when tapped, and a centred card holding an optional media strip, texts, a content slot and an
 * action row. Both layers read the same visible flag, so they appear and disappear together, each
 * with its own theme transition. The card swallows taps so that only taps outside it reach the
 * scrim. A demo call is shown in light and dark previews.
 */
package online.galrozo.messenger.designsystem.components.feedback

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import online.galrozo.messenger.designsystem.foundation.TetIcon
import online.galrozo.messenger.designsystem.foundation.TetIcons
import online.galrozo.messenger.designsystem.preview.PreviewSurface
import online.galrozo.messenger.designsystem.theme.TetTheme
import online.galrozo.messenger.designsystem.theme.tetModalEnter
import online.galrozo.messenger.designsystem.theme.tetModalExit
import online.galrozo.messenger.designsystem.theme.tetScrimEnter
import online.galrozo.messenger.designsystem.theme.tetScrimExit

/**
 * Модальное окно: скрим на весь экран (клик по нему вызывает `onClose`)
 * и карточка surface-2 · radius xl с необязательным медиа-блоком
 * (brand-gradient с белой иконкой 38dp), заголовком h2, описанием
 * в text-2, слотом контента и рядом действий с gap 10.
 * Видимость задаётся параметром `visible`. */
@Composable
public fun TetModal(
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
    visible: Boolean = true,
    title: String? = null,
    description: String? = null,
    media: DrawableResource? = null,
    actions: @Composable RowScope.() -> Unit = {},
    content: @Composable ColumnScope.() -> Unit = {},
) {
    val colors = TetTheme.colors
    val shape = TetTheme.shapes.xl

    // Children of a Box are drawn in declaration order, so the scrim declared first lies under the
    // card; reversing them would put the scrim on top and catch taps meant for the card.
    Box(
        modifier = modifier.fillMaxSize(),
    ) {
        // Скрим: весь экран, клик по фону закрывает модалку.
        AnimatedVisibility(
            visible = visible,
            enter = tetScrimEnter,
            exit = tetScrimExit,
            modifier = Modifier.fillMaxSize(),
        ) {
            // Passing indication = null with this remembered source turns off the ripple, so
            // tapping the dimmed background closes the modal without visual feedback.
            val scrimInteraction = remember { MutableInteractionSource() }
            Box(
                Modifier
                    .fillMaxSize()
                    .background(colors.scrim)
                    .clickable(
                        interactionSource = scrimInteraction,
                        indication = null,
                        onClick = onClose,
                    ),
            )
        }

        // The card uses a separate AnimatedVisibility so it can use tetModalEnter/tetModalExit
        // while the scrim fades with its own transitions.
        AnimatedVisibility(
            visible = visible,
            enter = tetModalEnter,
            exit = tetModalExit,
            modifier = Modifier.fillMaxSize(),
        ) {
            // The wrapping boxes have no click handler, so a tap beside the card goes to the scrim
            // below; the 24dp padding keeps the card off the screen edges.
            Box(
                Modifier
                    .fillMaxSize()
                    .padding(24.dp),
                contentAlignment = Alignment.Center,
            ) {
                val cardInteraction = remember { MutableInteractionSource() }
                // Remembering the empty lambda gives clickable the same instance on every
                // recomposition.
                val noOp = remember { {} }
                // widthIn(max = 420) followed by fillMaxWidth sizes the card to the space left
                // inside the padding, capped at 420dp: a 360dp-wide screen gives 360 − 2·24 =
                // 312dp, a 1000dp screen gives 420dp. The shadow comes before clip so the clip
                // does not cut it off, and clip comes before background and border so both follow
                // the xl shape.
                Column(
                    modifier = Modifier
                        .widthIn(max = 420.dp)
                        .fillMaxWidth()
                        .shadow(TetTheme.elevation.xl, shape)
                        .clip(shape)
                        .background(colors.surface2, shape)
                        .border(TetTheme.size.hairline, colors.borderDefault, shape)
                        // блокируем клик сквозь карточку на скрим
                        .clickable(
                            interactionSource = cardInteraction,
                            indication = null,
                            onClick = noOp,
                        ),
                ) {
                    // The media strip is drawn only when media is set; it sits outside the padded
                    // column, so it spans the card's full width. The icon gets a null content
                    // description.
                    if (media != null) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(84.dp)
                                .background(colors.brandGradient),
                            contentAlignment = Alignment.Center,
                        ) {
                            TetIcon(
                                media,
                                null,
                                tint = Color.White,
                                size = 38.dp,
                            )
                        }
                    }
                    // The 22dp padding applies only to the texts, the content slot and the
                    // actions, not to the media strip.
                    Column(
                        modifier = Modifier.padding(22.dp),
                    ) {
                        if (title != null) {
                            BasicText(
                                title,
                                style = TetTheme.typography.h2.copy(color = colors.textPrimary),
                            )
                        }
                        // The description keeps its s2 top spacing even when there is no title
                        // above it.
                        if (description != null) {
                            BasicText(
                                description,
                                modifier = Modifier.padding(top = TetTheme.spacing.s2),
                                style = TetTheme.typography.body.copy(color = colors.textSecondary),
                            )
                        }
                        // The caller's content gets no spacing of its own; it sits directly
                        // between the description and the action row.
                        content()
                        // The row is always composed, even when actions is empty, so its 22dp top
                        // padding is always present; actions are placed 10dp apart.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 22.dp),
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                            content = actions,
                        )
                    }
                }
            }
        }
    }
}

/**
 * The demo leaves visible at its default true and passes a no-op onClose and empty actions, so
 * only the media strip, title and description are shown.
 */
@Composable
internal fun TetModalDemo() {
    TetModal(
        onClose = {},
        title = "Сохранить диалог?",
        description = "Собеседник предлагает сохранить переписку. Вы оба сможете " +
            "вернуться к ней позже.",
        media = TetIcons.save,
        actions = { },
    )
}

/**
 * Shows the demo on a light preview surface.
 */
@Preview @Composable
private fun TetModal_Light() = PreviewSurface(dark = false) { TetModalDemo() }

/**
 * Shows the same demo on a dark preview surface, to check the scrim and card colours in that
 * theme.
 */
@Preview @Composable
private fun TetModal_Dark() = PreviewSurface(dark = true) { TetModalDemo() }
