/*
 * A global slot for the app context, null until something assigns it.
 */
package online.galrozo.messenger.data.device

import android.content.Context

/** The application context, for platform helpers that Koin does not reach. */
object AndroidContextHolder {
    var appContext: Context? = null
}
