/*
 * Shows a list of toast messages as a column pinned to the bottom center of the available space,
 * with each new toast animating in once and leaving without animation. Each item's kind is mapped
 * to a design-system variant by the private extension below. Animation state is remembered per
 * toast id, so updating the list does not replay entrances for toasts already shown.
 */
package online.galrozo.messenger.screens.overlays

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import online.galrozo.messenger.designsystem.components.feedback.TetToast
import online.galrozo.messenger.designsystem.components.feedback.TetToastVariant
import online.galrozo.messenger.designsystem.foundation.TetIcons
import online.galrozo.messenger.designsystem.preview.PreviewDevice
import online.galrozo.messenger.designsystem.preview.DeviceFrame
import online.galrozo.messenger.designsystem.theme.TetTheme
import online.galrozo.messenger.designsystem.theme.tetToastEnter
import online.galrozo.messenger.model.ToastItem
import online.galrozo.messenger.model.ToastKind

/** The bottom toast stack: each toast is a TetToast with the enter motion and an Info check icon. */
@Composable
fun ToastStack(
    toasts: List<ToastItem>,
    modifier: Modifier = Modifier,
) {
    // In inspection mode the transition starts already visible, so a static render shows the
    // toasts fully drawn instead of at the start of the enter animation.
    val inspection = LocalInspectionMode.current
    Box(modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
        Column(
            modifier = Modifier.padding(horizontal = TetTheme.spacing.s4),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            toasts.forEach { toast ->
                key(toast.id) {
                    val visible =
                        remember {
                            // At runtime the initial state is false and the target is true, so the
                            // enter transition runs once, on first composition.
                            MutableTransitionState(inspection).apply { targetState = true }
                        }
                    AnimatedVisibility(
                        visibleState = visible,
                        enter = tetToastEnter,
                        exit = ExitTransition.None,
                    ) {
                        TetToast(
                            message = toast.text,
                            variant = toast.kind.toToastVariant(),
                            icon = if (toast.kind == ToastKind.Info) TetIcons.check else null,
                        )
                    }
                }
            }
        }
    }
}

/**
 * The when has no else branch, so adding a ToastKind value will not compile until it gets a branch
 * here.
 */
private fun ToastKind.toToastVariant(): TetToastVariant =
    when (this) {
        ToastKind.Info -> TetToastVariant.Info
        ToastKind.Success -> TetToastVariant.Success
        ToastKind.Error -> TetToastVariant.Error
    }

@Composable
private fun ToastStack_Phone_Light() =
    DeviceFrame(PreviewDevice.Phone, dark = false) {
        // Uses two kinds in one stack, so an Info toast with its icon sits above a Success toast
        // without one.
        ToastStack(listOf(ToastItem(1, "Filters saved", ToastKind.Info), ToastItem(2, "Chat pinned", ToastKind.Success)))
    }

@Composable
private fun ToastStack_Phone_Dark() =
    DeviceFrame(PreviewDevice.Phone, dark = true) {
        ToastStack(listOf(ToastItem(1, "Filters saved", ToastKind.Info)))
    }
