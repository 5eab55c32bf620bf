/*
 * Renders a captcha gate as a centered, scrollable card with a greeting, a note that the first
 * total chats need a captcha, a done/total progress bar and a checkbox row. CaptchaScreen holds
 * the only local state, a remembered checked flag. It passes that flag down to ReCaptchaRow along
 * with a callback that sets the flag and then calls onPass. Once checked, the box turns the
 * success color, shows a check icon and stops taking clicks. The demo and preview functions render
 * two of five chats done on phone, tablet and browser frames.
 */
package online.galrozo.messenger.screens.app

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import online.galrozo.messenger.designsystem.components.layout.TetCard
import online.galrozo.messenger.designsystem.components.layout.TetIconBadge
import online.galrozo.messenger.designsystem.components.layout.TetProgressBar
import online.galrozo.messenger.designsystem.foundation.TetIcon
import online.galrozo.messenger.designsystem.foundation.TetIcons
import online.galrozo.messenger.designsystem.preview.PreviewDevice
import online.galrozo.messenger.designsystem.preview.PreviewTetAll
import online.galrozo.messenger.designsystem.preview.DeviceFrame
import online.galrozo.messenger.designsystem.theme.TetTheme

/**
 * Anti-spam captcha gate for the first [total] chats.
 *
 * Shows a progress card with how many chats have been passed and an «Я не робот»
 * checkbox row; the checkbox completes on tap and then calls [onPass].
 */
@Composable
public fun CaptchaScreen(
    done: Int,
    onPass: () -> Unit,
    modifier: Modifier = Modifier,
    total: Int = 5,
) {
    val colors = TetTheme.colors
    val spacing = TetTheme.spacing
    // remember keeps the flag across recompositions but not after the screen leaves the
    // composition, so a screen shown again starts unchecked; nothing here sets it back to false.
    var checked by remember { mutableStateOf(false) }

    // Arrangement.Center centers the card when the screen is taller than the content, and
    // verticalScroll lets it scroll when it is shorter; padding comes after the scroll modifier,
    // so it sits inside the scrolling content.
    Column(
        modifier
            .fillMaxSize()
            .background(colors.bgBase)
            .verticalScroll(rememberScrollState())
            .padding(spacing.s6),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        TetCard(Modifier.fillMaxWidth()) {
            TetIconBadge(TetIcons.shield, Modifier.align(Alignment.CenterHorizontally))
            Spacer(Modifier.height(spacing.s4))
            BasicText(
                "Приветствуем, Некто",
                Modifier.fillMaxWidth(),
                style = TetTheme.typography.h2.copy(color = colors.textPrimary, textAlign = TextAlign.Center),
            )
            Spacer(Modifier.height(spacing.s2))
            // total is interpolated here and in the progress label, so a non-default total changes
            // both texts.
            BasicText(
                "Для защиты от спама первые $total чатов нужно пройти капчу.",
                Modifier.fillMaxWidth(),
                style = TetTheme.typography.body.copy(color = colors.textSecondary, textAlign = TextAlign.Center),
            )

            // Progress: chats passed out of total.
            Column(
                Modifier.padding(vertical = spacing.s5),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(bottom = 6.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    BasicText(
                        "Чатов проведено",
                        Modifier.weight(1f),
                        style = TetTheme.typography.caption.copy(color = colors.textTertiary),
                    )
                    BasicText("$done / $total", style = TetTheme.typography.mono.copy(color = colors.textSecondary))
                }
                // The total <= 0 guard avoids dividing by zero. For example, done = 2 and total =
                // 5 gives 0.4. The ratio is passed without clamping, so done = 7 of 5 gives 1.4.
                TetProgressBar(progress = if (total <= 0) 0f else done.toFloat() / total)
            }

            // "Я не робот" checkbox row.
            ReCaptchaRow(checked = checked, onCheck = {
                checked = true
                onPass()
            })
        }
    }
}

/** "Я не робот" checkbox row with the SmartCaptcha mark. */
@Composable
private fun ReCaptchaRow(checked: Boolean, onCheck: () -> Unit, modifier: Modifier = Modifier) {
    // The row is stateless: checked comes from the caller, and onCheck can only be reached through
    // the box, not through the label or the mark.
    val colors = TetTheme.colors
    // The md shape is reused for clip, background and border so that the fill and outline follow
    // the same rounded corners.
    Row(
        modifier
            .fillMaxWidth()
            .clip(TetTheme.shapes.md)
            .background(colors.surface3, TetTheme.shapes.md)
            .border(TetTheme.size.hairline, colors.borderDefault, TetTheme.shapes.md)
            .padding(14.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // One shape object serves clip, background and border, so the tap ripple, the fill and the
        // 2 dp outline all share 6 dp corners.
        val box = RoundedCornerShape(6.dp)
        // clickable is disabled once checked, so after the first tap recomposes, further taps do
        // nothing; clip comes before clickable so the ripple stays inside the rounded box.
        Box(
            Modifier
                .size(28.dp)
                .clip(box)
                .background(if (checked) colors.success else colors.bgBase, box)
                .border(2.dp, if (checked) colors.success else colors.borderStrong, box)
                .clickable(enabled = !checked, onClick = onCheck),
            contentAlignment = Alignment.Center,
        ) {
            // The icon is composed only when checked; an unchecked box is empty.
            if (checked) TetIcon(
                TetIcons.check,
                contentDescription = "Подтверждено",
                tint = colors.brandOn,
                size = 20.dp,
            )
        }
        // weight(1f) gives the label the leftover width, which pushes the mark column to the row's
        // end.
        BasicText("Я не робот", Modifier.weight(1f), style = TetTheme.typography.body.copy(color = colors.textSecondary))
        Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(2.dp)) {
            // The 22 dp gradient square and its caption form a static mark with no click handler.
            Box(Modifier.size(22.dp).background(colors.brandGradient, RoundedCornerShape(4.dp)))
            BasicText("SmartCaptcha", style = TetTheme.typography.caption.copy(color = colors.textTertiary))
        }
    }
}

/**
 * Fixed sample state for previews: two of the default five chats done, and onPass does nothing, so
 * a tap only flips the local flag.
 */
@Composable
internal fun CaptchaScreenDemo() {
    CaptchaScreen(done = 2, onPass = {})
}

/**
 * Each preview wraps the same demo in a device frame; only the device type and the dark flag
 * differ, and only the phone has a light variant.
 */
@PreviewTetAll
@Composable
private fun CaptchaScreen_Phone_Light() = DeviceFrame(PreviewDevice.Phone, dark = false) { CaptchaScreenDemo() }
@PreviewTetAll
@Composable
private fun CaptchaScreen_Phone_Dark() = DeviceFrame(PreviewDevice.Phone, dark = true) { CaptchaScreenDemo() }
@PreviewTetAll
@Composable
private fun CaptchaScreen_Tablet() = DeviceFrame(PreviewDevice.Tablet, dark = true) { CaptchaScreenDemo() }
@PreviewTetAll
@Composable
private fun CaptchaScreen_Browser() = DeviceFrame(PreviewDevice.Browser, dark = true) { CaptchaScreenDemo() }
