// Stand-in for the AppMetrica SDK (io.appmetrica.analytics:analytics). The real SDK is served, but
// it refuses the app's own placeholder key ("Invalid ApiKey") and so cannot start here: only the
// members the app calls, recording the activation, with no network.
package io.appmetrica.analytics

import android.app.Application
import android.content.Context

class AppMetricaConfig private constructor(val apiKey: String) {
    class Builder internal constructor(private val apiKey: String) {
        fun build() = AppMetricaConfig(apiKey)
    }

    companion object {
        @JvmStatic
        fun newConfigBuilder(apiKey: String) = Builder(apiKey)
    }
}

object AppMetrica {
    /** The config of the last activation, or null before it. */
    var activeConfig: AppMetricaConfig? = null
        private set
    var tracksActivities = false
        private set

    @JvmStatic
    fun activate(context: Context, config: AppMetricaConfig) {
        activeConfig = config
    }

    @JvmStatic
    fun enableActivityAutoTracking(application: Application) {
        // Only sets a flag, true if activate ran first; the SDK instead hooks activity lifecycle
        // callbacks.
        tracksActivities = activeConfig != null
    }
}
