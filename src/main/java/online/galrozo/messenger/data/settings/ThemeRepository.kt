/*
 * Stores the dark-theme choice in Settings and mirrors it in a StateFlow, seeded from storage when
 * the repository is built.
 */
package online.galrozo.messenger.data.settings

import com.russhwolf.settings.Settings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal const val KEY_DARK_THEME = "dark_theme"

/**
 * Theme preference — dark by default.
 */
class ThemeRepository(private val settings: Settings) {
    private val _darkTheme = MutableStateFlow(settings.getBoolean(KEY_DARK_THEME, true))
    val darkTheme: StateFlow<Boolean> = _darkTheme.asStateFlow()

    /**
     * Writes storage, then the flow; setting the current value again emits nothing to collectors.
     */
    fun setDark(dark: Boolean) {
        settings.putBoolean(KEY_DARK_THEME, dark)
        _darkTheme.value = dark
    }
}
