package online.galrozo.messenger.screens.overlays

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import kotlinx.coroutines.delay
import online.galrozo.messenger.designsystem.components.feedback.TetModal
import online.galrozo.messenger.designsystem.components.forms.TetButton
import online.galrozo.messenger.designsystem.components.forms.TetButtonVariant
import online.galrozo.messenger.designsystem.foundation.TetIcons
import online.galrozo.messenger.designsystem.preview.DeviceFrame
import online.galrozo.messenger.designsystem.preview.PreviewDevice

// ─── Warning modal with a 10-second acknowledge hold ────────────────────────

private const val SAMPLE_WARNING =
    "Модератор напоминает: не передавайте контакты и ссылки в чате. " +
        "Повторное нарушение приведёт к блокировке."

private const val WARNING_HOLD_SECONDS = 10

/**
 * Warning modal with a mandatory hold before the "Понятно" action unlocks.
 *
 * The acknowledge button is disabled for [holdSeconds] after [visible] becomes `true`, then
 * flips to enabled with a plain "Понятно" label. While locked, the label shows a countdown.
 *
 * @param message Full warning text shown inside the modal.
 * @param onAck Callback invoked when the user taps the enabled acknowledge button.
 * @param modifier Modifier applied to the modal host.
 * @param visible Whether the modal is presented. The hold timer resets each time this becomes true.
 * @param holdSeconds Countdown (in seconds) that must elapse before the button unlocks.
 */
@Composable
fun WarningModal(
    message: String,
    onAck: () -> Unit,
    modifier: Modifier = Modifier,
    visible: Boolean = true,
    holdSeconds: Int = WARNING_HOLD_SECONDS,
) {
    val secondsLeft = remember { mutableStateOf(holdSeconds) }
    // Changing visible, message or holdSeconds cancels the running countdown and starts a new one,
    // so a new warning text also restarts the hold.
    LaunchedEffect(visible, message, holdSeconds) {
        // The reset runs before the visibility check, so hiding the modal refills the counter and
        // the next showing starts the full hold.
        secondsLeft.value = holdSeconds
        if (!visible) return@LaunchedEffect
        // With holdSeconds = 10, the label steps from "Понятно · 10" down to "Понятно · 1" once
        // per second and unlocks after about 10 seconds.
        while (secondsLeft.value > 0) {
            delay(1_000)
            secondsLeft.value = secondsLeft.value - 1
        }
    }
    // With holdSeconds of zero or less, the loop never runs and the button is never locked.
    val locked = visible && secondsLeft.value > 0
    val label = if (locked) "Понятно · ${secondsLeft.value}" else "Понятно"

    // onClose does nothing, so onAck is the only callback that reports acknowledgement.
    TetModal(
        onClose = {},
        modifier = modifier,
        visible = visible,
        title = "Предупреждение",
        description = message,
        media = TetIcons.flag,
        actions = {
            TetButton(
                text = label,
                onClick = onAck,
                modifier = Modifier.weight(1f),
                variant = TetButtonVariant.Primary,
                enabled = !locked,
            )
        },
    )
}

@Preview
@Composable
private fun WarningModal_Phone_Light() {
    DeviceFrame(device = PreviewDevice.Phone, dark = false) {
        WarningModal(message = SAMPLE_WARNING, onAck = {})
    }
}

@Preview
@Composable
private fun WarningModal_Phone_Dark() {
    DeviceFrame(
        device = PreviewDevice.Phone,
        dark = true,
    ) {
        WarningModal(message = SAMPLE_WARNING, onAck = {})
    }
}
