package online.galrozo.messenger.screens.overlays

import androidx.compose.runtime.mutableStateListOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import online.galrozo.messenger.model.ToastItem
import online.galrozo.messenger.model.ToastKind

private const val MAX_TOASTS = 3
private const val AUTO_HIDE_DELAY_MS = 3000L

/**
 * Состояние store для тостов. Показываем до 3 одновременно, новые
 * FIFO-заменяют старые. Автоскрытие через 3 сек (раздельно для каждого тоста).
 *
 * Использование в composable:
 *   val toasts = rememberToastHostState()
 *   ...
 *   toasts.show("Ник сохранён")
 *
 * Использование в VM/Screen state (vanilla):
 *   val host = ToastHostState(scope)
 *   host.show(...)
 *
 * Если нужно просто визуально вставить host — `ToastHost(state = state, modifier = ...)`.
 */
class ToastHostState(private val scope: CoroutineScope) {
    private val _toasts = mutableStateListOf<ToastItem>()
    val toasts: List<ToastItem> get() = _toasts

    private var nextId = 0

    fun show(text: String, kind: ToastKind = ToastKind.Info) {
        // FIFO: если уже MAX — вытесняем самый старый.
        if (_toasts.size >= MAX_TOASTS) _toasts.removeFirstOrNull()
        // Ids are unique per instance, so each timer removes only its own toast.
        val id = nextId++
        _toasts.add(ToastItem(id, text, kind))
        scope.launch {
            delay(AUTO_HIDE_DELAY_MS)
            // Removal is by id, not index. If four toasts arrive quickly, the first is evicted
            // early, and its later timer finds nothing and removes nothing.
            _toasts.removeAll { it.id == id }
        }
    }
}
