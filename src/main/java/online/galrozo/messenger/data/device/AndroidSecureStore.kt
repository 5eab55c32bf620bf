/*
 * Strings are kept in a private SharedPreferences file named secure_store.
 */
package online.galrozo.messenger.data.device

import android.content.Context

/** [SecureStore] kept in the app's private SharedPreferences. */
class AndroidSecureStore(context: Context) : SecureStore {
    private val prefs = context.getSharedPreferences("secure_store", Context.MODE_PRIVATE)

    override fun get(key: String): String? = prefs.getString(key, null)

    override fun put(key: String, value: String?) {
        // apply() updates memory at once and writes to disk later, and a null value removes the
        // key.
        prefs.edit().putString(key, value).apply()
    }
}
