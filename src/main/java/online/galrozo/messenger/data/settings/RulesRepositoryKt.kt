package online.galrozo.messenger.data.settings

/**
 * Persisted key. Renaming it makes every user accept the rules again.
 */
internal const val KEY_RULES_ACCEPTED = "rules_accepted"
