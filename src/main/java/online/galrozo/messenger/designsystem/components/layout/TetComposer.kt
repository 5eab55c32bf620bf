/*
 * Renders a one-line message input row with an optional emoji button, a themed text field and a
 * send button. The caller owns the text through value and onValueChange. The IME Send action and
 * the send button both run one remembered lambda, which calls onSend only when canSend is true and
 * then asks the software keyboard to show again. The field's interaction source reports focus,
 * which sets the border colour and lets a pointer handler re-show the keyboard when the focused
 * field is tapped. Light and dark previews render three sample states.
 */
package online.galrozo.messenger.designsystem.components.layout

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import online.galrozo.messenger.designsystem.components.forms.TetIconButton
import online.galrozo.messenger.designsystem.components.forms.TetIconButtonSize
import online.galrozo.messenger.designsystem.components.forms.TetIconButtonVariant
import online.galrozo.messenger.designsystem.foundation.TetIcons
import online.galrozo.messenger.designsystem.foundation.rememberEmojiVisualTransformation
import online.galrozo.messenger.designsystem.preview.PreviewSurface
import online.galrozo.messenger.designsystem.theme.TetTheme
import online.galrozo.messenger.designsystem.theme.emojiFontFamily

@Composable
fun TetComposer(
    value: String,
    onValueChange: (String) -> Unit,
    onSend: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onEmojiClick: (() -> Unit)? = null,
    emojiActive: Boolean = false,
    placeholder: String = "Введите сообщение…"
) {
    val colors = TetTheme.colors
    // Sending needs the composer enabled and at least one non-whitespace character, so a value of
    // "   " gives false.
    val canSend = enabled && value.isNotBlank()
    val fieldShape = TetTheme.shapes.full
    // Эмодзи в поле рисуются эмодзи-шрифтом.
    val emojiVt = rememberEmojiVisualTransformation(emojiFontFamily())
    // The source is remembered so the field keeps one source across recompositions, and the focus
    // state below stays tied to it.
    val fieldInteraction = remember { MutableInteractionSource() }
    val isFieldFocused by fieldInteraction.collectIsFocusedAsState()
    val focusColor = if (isFieldFocused) colors.borderBrand else colors.borderDefault
    val keyboard = LocalSoftwareKeyboardController.current
    // Отправляет сообщение, если это возможно, и снова показывает клавиатуру.
    val sendAndKeepKeyboard: () -> Unit = remember(canSend, onSend, keyboard) {
        {
            // With whitespace-only text both the IME action and the send button do nothing, even
            // though the button stays enabled.
            if (canSend) {
                onSend()
                // The keyboard controller can be null, so re-showing the keyboard after a send is
                // skipped then.
                keyboard?.show()
            }
        }
    }
    // Пока поле в фокусе, касание по нему снова показывает клавиатуру.
    val keepKeyboardInText = remember(enabled, isFieldFocused, keyboard) {
        // The handler captures the current isFieldFocused. It is rebuilt when focus, enabled or
        // the keyboard changes, and because it is a pointerInput key the gesture loop restarts
        // with the new value.
        PointerInputEventHandler {
            if (enabled) {
                awaitEachGesture {
                    // The Initial pass and requireUnconsumed = false let this handler see the
                    // press before the field's own handling, even when it is already consumed.
                    // Nothing here consumes it, so cursor placement still works.
                    awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
                    // A null result means the gesture was cancelled rather than released, so only
                    // completed taps count.
                    val up = waitForUpOrCancellation(pass = PointerEventPass.Initial)
                    // The focus value is the one captured when the handler was built. A tap that
                    // first gives the field focus sees false and leaves the keyboard to the field.
                    if (up != null && isFieldFocused) keyboard?.show()
                }
            }
        }
    }
    // The row fills the width and keeps at least the theme's composer height.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(colors.bgBase)
            .defaultMinSize(minHeight = TetTheme.size.composerH)
            .padding(horizontal = 10.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The emoji button appears only when a callback is passed, and emojiActive switches it
        // between the Solid and Ghost variants.
        if (onEmojiClick != null) {
            TetIconButton(
                icon = TetIcons.smile,
                contentDescription = "Эмодзи",
                onClick = onEmojiClick,
                variant = if (emojiActive) TetIconButtonVariant.Solid else TetIconButtonVariant.Ghost,
                size = TetIconButtonSize.Sm,
                enabled = enabled
            )
        }
        // The field is single-line, so Enter becomes the Send IME action instead of inserting a
        // newline.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            enabled = enabled,
            singleLine = true,
            interactionSource = fieldInteraction,
            textStyle = TetTheme.typography.body.copy(color = colors.textPrimary),
            cursorBrush = SolidColor(colors.brand),
            // imeAction = Send: системная кнопка клавиатуры вызывает отправку.
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Send),
            keyboardActions = remember(sendAndKeepKeyboard) { KeyboardActions(onSend = { sendAndKeepKeyboard() }) },
            visualTransformation = emojiVt,
            modifier = Modifier
                .weight(1f)
                .height(42.dp)
                .clip(fieldShape)
                .background(colors.surface3, fieldShape)
                .border(
                    width = TetTheme.size.hairline,
                    color = focusColor,
                    shape = fieldShape
                )
                .alpha(if (enabled) 1f else 0.45f)
                .pointerInput(enabled, keepKeyboardInText),
            decorationBox = { inner ->
                Box(
                    modifier = Modifier
                        .height(42.dp)
                        .padding(horizontal = 16.dp),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // The placeholder shows only for an empty string, so "  " hides it. When
                    // disabled, a fixed string replaces the placeholder.
                    if (value.isEmpty()) {
                        BasicText(
                            text = if (enabled) placeholder else "Диалог завершён",
                            style = TetTheme.typography.body.copy(color = colors.textTertiary),
                            maxLines = 1
                        )
                    }
                    // The inner text is drawn after the placeholder, so the cursor and text sit on
                    // top of it.
                    inner()
                }
            }
        )
        // The button's enabled flag follows only enabled, so the blank-text check happens inside
        // sendAndKeepKeyboard.
        TetIconButton(
            icon = TetIcons.send,
            contentDescription = "Отправить",
            onClick = sendAndKeepKeyboard,
            variant = TetIconButtonVariant.Brand,
            enabled = enabled,
            keepKeyboardOnTap = true
        )
    }
}

/**
 * The demo stacks an empty composer, a prefilled one and a disabled one. In the first two, sending
 * clears their local text.
 */
@Composable
internal fun TetComposerDemo() {
    // Each sample keeps its text in remembered state so typing in the preview is retained.
    var text1 by remember { mutableStateOf("") }
    var text2 by remember { mutableStateOf("Привет, как дела?") }
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        TetComposer(value = text1, onValueChange = { text1 = it }, onSend = { text1 = "" })
        TetComposer(value = text2, onValueChange = { text2 = it }, onSend = { text2 = "" })
        // The disabled sample ignores edits and sends, showing the disabled alpha and the fixed
        // text.
        TetComposer(value = "", onValueChange = {}, onSend = {}, enabled = false)
    }
}

/**
 * The light preview renders the demo at 480 dp on a light surface.
 */
@Preview(name = "TetComposer / Light", showBackground = true, backgroundColor = 0xFFEEF5F5, widthDp = 480)
@Composable
private fun TetComposer_Light() = PreviewSurface(dark = false) { TetComposerDemo() }

/**
 * The dark preview renders the same demo on a dark surface.
 */
@Preview(name = "TetComposer / Dark", showBackground = true, backgroundColor = 0xFF14121E, widthDp = 480)
@Composable
private fun TetComposer_Dark() = PreviewSurface(dark = true) { TetComposerDemo() }

/** Compose 1.7 takes the pointer handler as a plain suspend lambda. */
private fun PointerInputEventHandler(block: suspend PointerInputScope.() -> Unit) = block
