package online.galrozo.messenger.screens.overlays

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier

/**
 * Фабрика из composable. Создаёт ToastHostState, привязанный к композиции.
 * Пример: val toasts = rememberToastHostState()
 */
@Composable
fun rememberToastHostState(): ToastHostState {
    val scope = rememberCoroutineScope()
    // Keyed on the composition's scope, which is cancelled when the composition leaves, so pending
    // auto-hide timers stop with it.
    return remember(scope) { ToastHostState(scope) }
}

/**
 * Drop-in host для тостов. Размещать в корне экрана поверх контента:
 *  val toasts = rememberToastHostState()
 *  ToastHost(toasts)
 *  // ... основной UI ...
 */
@Composable
fun ToastHost(
    state: ToastHostState,
    modifier: Modifier = Modifier,
) {
    // This only renders the list. Toasts are added through state.show.
    ToastStack(toasts = state.toasts, modifier = modifier)
}
