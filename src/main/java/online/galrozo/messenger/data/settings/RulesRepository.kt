/*
 * Keeps the rules-accepted flag in Settings and exposes it as a StateFlow, seeded once from
 * storage when the repository is built.
 */
package online.galrozo.messenger.data.settings

import com.russhwolf.settings.Settings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal const val KEY_RULES_ACCEPTED = "rules_accepted"

class RulesRepository(private val settings: Settings) {
    private val _hasAccepted = MutableStateFlow(settings.getBoolean(KEY_RULES_ACCEPTED, false))
    val hasAccepted: StateFlow<Boolean> = _hasAccepted.asStateFlow()

    fun setAccepted() {
        // Persisted first, so a collector reacting to true already finds it stored.
        settings.putBoolean(KEY_RULES_ACCEPTED, true)
        _hasAccepted.value = true
    }
}
