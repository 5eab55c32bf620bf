/*
 * Draws one chat message bubble with a wrapped text body and an optional meta row holding the time
 * and, for outgoing messages, a delivery receipt. The direction selects the side, shape and
 * colours. A single interaction source links a no-op click on the bubble to a small scale
 * animation. BoxWithConstraints supplies the container width that caps the bubble. DeliveryReceipt
 * maps each status to an icon, and the previews render one shared demo set on light and dark
 * surfaces.
 */
package online.galrozo.messenger.designsystem.components.display

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import online.galrozo.messenger.designsystem.foundation.TetIcon
import online.galrozo.messenger.designsystem.foundation.TetIcons
import online.galrozo.messenger.designsystem.foundation.withEmojiSpans
import online.galrozo.messenger.designsystem.preview.PreviewSurface
import online.galrozo.messenger.designsystem.theme.TetPalette
import online.galrozo.messenger.designsystem.theme.TetTheme
import online.galrozo.messenger.designsystem.theme.emojiFontFamily

/**
 * Пузырь сообщения в ленте чата. [direction] задаёт сторону ([TetBubbleDirection.Out] прижимается к правому краю),
 * форму (`bubbleOut`/`bubbleIn`) и цвета заливки и текста. Ширина пузыря ограничена 78% ширины контейнера —
 * родитель не передаёт ширину. Эмодзи в тексте выводятся эмодзи-шрифтом.
 * Под текстом — время и, у исходящих, квитанция доставки по [status].
 *
 * [onRetry] — необязательный callback повтора для [TetBubbleStatus.Failed]. Если `null`, иконка ошибки
 * не кликабельна.
 */
@Composable
fun TetMessageBubble(
    text: String,
    modifier: Modifier = Modifier,
    direction: TetBubbleDirection = TetBubbleDirection.In,
    time: String? = null,
    status: TetBubbleStatus? = null,
    onRetry: (() -> Unit)? = null,
) {
    val tet = TetTheme.colors
    val isOut = direction == TetBubbleDirection.Out
    val shape = if (isOut) TetTheme.shapes.bubbleOut else TetTheme.shapes.bubbleIn
    val background = SolidColor(if (isOut) tet.bubbleOutBg else tet.bubbleInBg)
    val textColor = if (isOut) tet.bubbleOutText else tet.bubbleInText
    // Outgoing metadata uses the bubble's own text colour at 85% alpha, and incoming metadata uses
    // the theme's tertiary text colour. DeliveryReceipt reuses this value to tint the Sent and
    // Sending icons.
    val metaColor = if (isOut) tet.bubbleOutText.copy(alpha = 0.85f) else tet.textTertiary
    // A status on an incoming bubble is ignored. For example, direction In with status Read and no
    // time produces no meta row at all.
    val showMeta = time != null || (isOut && status != null)

    // Нажатие → лёгкое сжатие пузыря.
    val interaction = remember { MutableInteractionSource() }
    // This becomes true only while a press is held on the bubble Column's clickable, which is the
    // only consumer of this source.
    val pressed by interaction.collectIsPressedAsState()
    // The value moves between 1 and 0.985, so a 300dp bubble shrinks by about 4.5dp.
    // Modifier.scale acts at the graphics layer, so the layout size and neighbouring bubbles do
    // not move.
    val scale by animateFloatAsState(
        targetValue = if (pressed) 0.985f else 1f,
    )

    // Каркас для ограничения макс. ширины пузыря (78% доступной ширины контейнера).
    BoxWithConstraints(modifier.fillMaxWidth()) {
        // This shadows the scope's maxWidth. A 360dp container gives a 280.8dp cap. If the
        // incoming constraint is unbounded, the cap is infinite and does not limit the bubble.
        val maxWidth = this.maxWidth * BubbleMaxWidthFraction
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = if (isOut) Arrangement.End else Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The modifier order matters. Scale comes before clip and background, so the whole
            // filled shape shrinks together. Padding comes last, so it sits inside the fill and
            // the press area.
            Column(
                modifier =
                    Modifier
                        .widthIn(max = maxWidth)
                        .scale(scale)
                        .clip(shape)
                        .background(brush = background, shape = shape)
                        // No-op click so presses reach the interaction source and drive the shrink.
                        .clickable(interactionSource = interaction, indication = null, onClick = {})
                        .padding(horizontal = 13.dp, vertical = 9.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Текст длинного сообщения не должен раздвигать пузырь (ограничение ширины выше) — переносится.
                BasicText(
                    text = text.withEmojiSpans(emojiFontFamily()),
                    style = TetTheme.typography.body.copy(color = textColor),
                )
                // Alignment.End is relative to the Column, whose width is set by its widest child
                // up to the cap. The meta row therefore lines up with the right edge of the text
                // block.
                if (showMeta) {
                    // Время и статус — у правого края пузыря.
                    Row(
                        modifier = Modifier.align(Alignment.End),
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The time is shown for both directions, independent of status.
                        if (time != null) {
                            BasicText(
                                text = time,
                                style = TetTheme.typography.monoMicro.copy(color = metaColor),
                            )
                        }
                        // A receipt appears only on outgoing bubbles, even when a status is passed
                        // for incoming ones.
                        if (isOut && status != null) {
                            DeliveryReceipt(status, metaColor, onRetry)
                        }
                    }
                }
            }
        }
    }
}

/** Квитанция статуса в мета-ряду исходящего пузыря. Read — ✓✓ `checkDouble` (teal300); Sending — `spinner`;
 *  Sent — ✓ `check`; Failed — «!» `alert` цвета danger, по тапу вызывает [onRetry], если он задан. */
@Composable
private fun DeliveryReceipt(status: TetBubbleStatus, metaColor: Color, onRetry: (() -> Unit)?) {
    // Read uses a fixed palette colour instead of metaColor, so it looks the same in both themes.
    // Sending dims metaColor further, which gives an outgoing alpha of about 0.85 × 0.7 ≈ 0.6.
    when (status) {
        TetBubbleStatus.Read -> TetIcon(TetIcons.checkDouble, "Прочитано", size = 14.dp, tint = TetPalette.teal300)
        TetBubbleStatus.Sent -> TetIcon(TetIcons.check, "Отправлено", size = 14.dp, tint = metaColor)
        TetBubbleStatus.Sending -> TetIcon(TetIcons.spinner, "Отправляется", size = 14.dp, tint = metaColor.copy(alpha = 0.7f))
        TetBubbleStatus.Failed ->
            TetIcon(
                icon = TetIcons.alert,
                contentDescription = "Не отправлено — нажмите, чтобы повторить",
                modifier =
                    if (onRetry != null) {
                        // Here remember sits inside a conditional branch. Switching onRetry
                        // between null and non-null changes the composition structure, so a fresh
                        // source is created. With indication set to null, a tap shows no ripple.
                        Modifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = onRetry,
                        )
                    } else {
                        // A plain Modifier leaves the alert icon non-interactive when no retry
                        // callback is given.
                        Modifier
                    },
                size = 15.dp,
                tint = TetTheme.colors.danger,
            )
    }
}

/**
 * This fraction multiplies the BoxWithConstraints maxWidth, so the cap scales with the container
 * rather than being a fixed dp value.
 */
private const val BubbleMaxWidthFraction = 0.78f

/**
 * Превью демо-набора пузырей: входящие и исходящие во всех статусах доставки и длинное сообщение без меты.
 */
@Preview(name = "MessageBubble — Light", showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
private fun TetMessageBubble_Light() {
    // PreviewSurface supplies the theme for the given dark flag, so both previews render the
    // identical demo.
    PreviewSurface(dark = false) { TetMessageBubbleDemo() }
}

@Preview(name = "MessageBubble — Dark", showBackground = true, backgroundColor = 0xFF06050F)
@Composable
private fun TetMessageBubble_Dark() {
    // The same demo is shown on the dark surface. Only the theme and the preview background
    // differ.
    PreviewSurface(dark = true) { TetMessageBubbleDemo() }
}

@Composable
internal fun TetMessageBubbleDemo() {
    // Start alignment does not pull outgoing bubbles left, because each bubble fills the width and
    // places itself through its inner Row arrangement.
    Column(verticalArrangement = Arrangement.spacedBy(6.dp), horizontalAlignment = Alignment.Start) {
        TetMessageBubble("ок", direction = TetBubbleDirection.Out, time = "14:01", status = TetBubbleStatus.Read)
        TetMessageBubble("Привет! Как настроение сегодня?", direction = TetBubbleDirection.In, time = "14:02")
        TetMessageBubble("Привет 🙂 Всё отлично, рад познакомиться", direction = TetBubbleDirection.Out, time = "14:03", status = TetBubbleStatus.Read)
        // Состояния статуса исходящего пузыря: Sent — ✓, Sending — полупрозрачный спиннер.
        TetMessageBubble("Доставлено, ещё не прочитано", direction = TetBubbleDirection.Out, time = "14:04", status = TetBubbleStatus.Sent)
        TetMessageBubble("Отправляется…", direction = TetBubbleDirection.Out, time = "14:05", status = TetBubbleStatus.Sending)
        // An empty onRetry makes the alert icon clickable in the preview while doing nothing. This
        // shows the tappable state without any retry logic.
        TetMessageBubble(
            text = "Не ушло — нажми «!» чтобы повторить",
            direction = TetBubbleDirection.Out,
            time = "14:05",
            status = TetBubbleStatus.Failed,
            onRetry = {},
        )
        // Длинное входящее — ограничение 78% ширины контейнера, перенос строк.
        TetMessageBubble(
            "А это длинное сообщение без времени и статуса, чтобы проверить перенос строк и максимальную ширину пузыря",
            direction = TetBubbleDirection.In,
        )
    }
}
