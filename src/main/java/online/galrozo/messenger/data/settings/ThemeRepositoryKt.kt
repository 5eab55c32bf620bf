package online.galrozo.messenger.data.settings

/**
 * Persisted key. Renaming it resets every user to the dark default.
 */
internal const val KEY_DARK_THEME = "dark_theme"
