/*
 * A key-value contract for device secrets, where a missing key reads as null.
 */
package online.galrozo.messenger.data.device

/** Small key-value store for the device's own secrets. */
interface SecureStore {
    fun get(key: String): String?
    fun put(key: String, value: String?)
}
