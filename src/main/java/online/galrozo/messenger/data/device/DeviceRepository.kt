/*
 * Keeps the device fingerprint and the restore token in a SecureStore under two fixed keys.
 */
package online.galrozo.messenger.data.device

import java.util.UUID

/**
 * The device's identity for bootstrap: a fingerprint made once and kept, and the restore token
 * the server hands out.
 */
class DeviceRepository(private val store: SecureStore) {
    /** The kept fingerprint, and whether it was made by this call. */
    fun fingerprint(): Pair<String, Boolean> {
        // A stored fingerprint comes back unchanged with false. Only the first call on an empty
        // store creates one.
        store.get(KEY_FINGERPRINT)?.let { return it to false }
        val created = UUID.randomUUID().toString()
        store.put(KEY_FINGERPRINT, created)
        // The UUID is stored before it is returned, so every later call sees the same value.
        return created to true
    }

    fun restoreToken(): String? = store.get(KEY_RESTORE_TOKEN)

    fun setRestoreToken(token: String?) = store.put(KEY_RESTORE_TOKEN, token)

    private companion object {
        const val KEY_FINGERPRINT = "device_fingerprint"
        const val KEY_RESTORE_TOKEN = "restore_token"
    }
}
