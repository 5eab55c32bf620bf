/*
 * Draws a brand-styled text field whose caller holds the text: the value comes in, and every edit
 * goes back out through onValueChange, so nothing changes unless the caller stores it. Focus is
 * read from the interaction source shared with BasicTextField and, together with the error, picks
 * the border color. Label, placeholder, left icon and the hint or error line appear only when
 * their arguments are non-null. TetInputDemo stacks four instances, and two private wrappers place
 * it in PreviewSurface.
 */
package online.galrozo.messenger.designsystem.components.forms

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.BasicTextField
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
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import online.galrozo.messenger.designsystem.foundation.TetIcon
import online.galrozo.messenger.designsystem.preview.PreviewSurface
import online.galrozo.messenger.designsystem.theme.TetTheme
import org.jetbrains.compose.resources.DrawableResource

/**
 * TetInput — TextField по брендбуку.
 * Состояния: default → focus (brand border) → filled → error → disabled.
 * «Тишина»: surface3, рамка только radius md.
 */
@Composable
fun TetInput(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
    hint: String? = null,
    error: String? = null,
    placeholder: String? = null,
    leftIcon: DrawableResource? = null,
    size: TetInputSize = TetInputSize.Md,
    singleLine: Boolean = true,
    enabled: Boolean = true,
) {
    val c = TetTheme.colors
    val radius = TetTheme.shapes.md
    // Any non-null error counts, even an empty string, which gives the danger border and an empty
    // message line.
    val isError = error != null

    // remember keeps one interaction source across recompositions, so the focus state collected
    // from it is not lost when the field redraws.
    val interaction = remember { MutableInteractionSource() }
    val focused by interaction.collectIsFocusedAsState()

    // Error wins over focus: a focused field with an error still gets c.danger, and only a field
    // without an error turns c.borderBrand on focus.
    val borderColor = when {
        isError -> c.danger
        focused -> c.borderBrand
        else -> c.borderDefault
    }
    // The when has no else branch, so it covers every TetInputSize value. The decoration Row
    // reuses this height so its icon and text center within the whole field.
    val fieldHeight = when (size) {
        TetInputSize.Md -> TetTheme.size.controlMd
        TetInputSize.Lg -> TetTheme.size.controlLg
    }

    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(6.dp)) {
        if (label != null) {
            BasicText(
                text = label,
                style = TetTheme.typography.label.copy(color = c.textSecondary),
                maxLines = 1,
            )
        }
        val textStyle = TetTheme.typography.body.copy(color = c.textPrimary)
        // clip and background share the radius so the fill stays inside the rounded border, and
        // alpha comes last so a disabled field fades its fill, border and text together to 0.45.
        // Single-line fields show a Done key instead of the default action.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            enabled = enabled,
            singleLine = singleLine,
            textStyle = textStyle,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = if (singleLine) ImeAction.Done else ImeAction.Default,
            ),
            interactionSource = interaction,
            cursorBrush = SolidColor(c.brand),
            modifier = Modifier
                .height(fieldHeight)
                .clip(radius)
                .background(c.surface3, radius)
                .border(TetTheme.size.hairline, borderColor, radius)
                .alpha(if (enabled) 1f else 0.45f),
            decorationBox = { inner ->
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    modifier = Modifier.height(fieldHeight).padding(horizontal = 12.dp),
                ) {
                    if (leftIcon != null) {
                        TetIcon(
                            leftIcon,
                            null,
                            size = 18.dp,
                            tint = c.textTertiary,
                        )
                    }
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.CenterStart,
                    ) {
                        // The placeholder shows only while the value is empty. It sits under
                        // inner() in the same Box, so the cursor starts where the text will.
                        if (value.isEmpty() && placeholder != null) {
                            BasicText(
                                text = placeholder,
                                style = TetTheme.typography.body.copy(color = c.textTertiary),
                                maxLines = if (singleLine) 1 else Int.MAX_VALUE,
                            )
                        }
                        // The inner field is drawn after the placeholder, so it sits on top, and
                        // it is called once here as BasicTextField requires.
                        inner()
                    }
                }
            },
        )
        // Error replaces the hint: with both set, only the error shows, in danger color. With
        // neither set, no line is added.
        val message = error ?: hint
        if (message != null) {
            BasicText(
                text = message,
                style = TetTheme.typography.micro.copy(
                    color = if (isError) c.danger else c.textTertiary,
                ),
            )
        }
    }
}

@Composable
private fun TetInput_Light() {
    // The only difference from TetInput_Dark is the false passed here instead of true.
    PreviewSurface(false) { TetInputDemo() }
}

@Composable
private fun TetInput_Dark() {
    PreviewSurface(true) { TetInputDemo() }
}

/** Превью всех состояний одним блоком. */
@Composable
internal fun TetInputDemo() {
    // Each demo field has its own remembered state, so typing in one leaves the others unchanged.
    var value by remember { mutableStateOf("") }
    var filled by remember { mutableStateOf("анон_42") }
    var bad by remember { mutableStateOf("???") }
    Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
        TetInput(
            value = value,
            onValueChange = { value = it },
            label = "Имя",
            placeholder = "Как тебя называть?",
            hint = "Видно только тебе",
        )
        TetInput(
            value = filled,
            onValueChange = { filled = it },
            size = TetInputSize.Lg,
            label = "Никнейм",
        )
        // The error text is fixed, so the danger border and message stay whatever is typed.
        TetInput(
            value = bad,
            onValueChange = { bad = it },
            label = "Возраст",
            error = "Введите число",
        )
        // The fixed empty value and no-op callback keep the placeholder visible, and enabled =
        // false fades the field.
        TetInput(
            value = "",
            onValueChange = {},
            placeholder = "Недоступно",
            enabled = false,
        )
    }
}
