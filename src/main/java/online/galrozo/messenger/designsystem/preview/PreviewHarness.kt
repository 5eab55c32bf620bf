/*
 * Composable preview wrappers that render content under TetTheme in a chosen light or dark mode.
 * PreviewSurface pads content on the base background. DeviceFrame draws a captioned, device-sized
 * frame in the sunken color with a base-colored content box centered inside it. Unless fill is
 * set, that box is narrowed to the width tetContentMax returns for the device width.
 */
package online.galrozo.messenger.designsystem.preview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import online.galrozo.messenger.designsystem.foundation.tetContentMax
import online.galrozo.messenger.designsystem.theme.TetTheme

/**
 * Wraps preview [content] in [TetTheme] on the base background, with [padding] around it.
 */
@Composable
fun PreviewSurface(
    dark: Boolean,
    modifier: Modifier = Modifier,
    padding: Dp = 16.dp,
    content: @Composable () -> Unit,
) {
    TetTheme(darkTheme = dark) {
        // Background is applied before padding, so the padded margin is painted bgBase too.
        Box(modifier.background(TetTheme.colors.bgBase).padding(padding), contentAlignment = Alignment.TopStart) {
            content()
        }
    }
}

/**
 * Renders [content] in a frame of the [device]'s size, captioned with the device label and
 * theme. [fill] disables [tetContentMax] so the content spans the whole frame width.
 */
@Composable
fun DeviceFrame(
    device: PreviewDevice,
    dark: Boolean,
    fill: Boolean = false,
    content: @Composable () -> Unit,
) {
    TetTheme(darkTheme = dark) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The caption reads the device label, a middle dot, then "Dark" or "Light".
            Caption("${device.label} · ${if (dark) "Dark" else "Light"}", dark)
            // The frame has the exact device size, so any width the inner box leaves uncovered
            // shows as bgSunken gutters on both sides, because TopCenter centers the box.
            Box(
                Modifier.size(device.w, device.h).background(TetTheme.colors.bgSunken),
                contentAlignment = Alignment.TopCenter,
            ) {
                // widthIn sets the cap before fillMaxWidth, so the box fills only up to that cap.
                // With fill set, nothing caps it and it spans the frame.
                Box(
                    Modifier.then(if (fill) Modifier else Modifier.widthIn(max = tetContentMax(device.w)))
                        .fillMaxWidth().fillMaxHeight().background(TetTheme.colors.bgBase),
                    contentAlignment = Alignment.TopStart,
                ) { content() }
            }
        }
    }
}

/**
 * Shared base style; Caption adds the color per call.
 */
private val captionStyle = TextStyle(fontSize = 11.sp, fontWeight = FontWeight.Bold)

@Composable
private fun Caption(text: String, dark: Boolean) {
    // The color comes from the dark flag, not from TetTheme.colors.
    val textColor = if (dark) Color(0xFF807A9C) else Color(0xFF645E80)
    val style = captionStyle.copy(color = textColor)
    BasicText(
        text = text,
        modifier = Modifier.padding(start = 4.dp, top = 2.dp, bottom = 6.dp),
        style = style,
    )
}
