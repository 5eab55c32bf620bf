/*
 * Application subclass that starts AppMetrica analytics and its activity auto-tracking when the
 * process is created.
 */
package online.galrozo.messenger

import android.app.Application
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig

private const val APPMETRICA_API_KEY = "YOUR_APPMETRICA_API_KEY"

class MatchApp : Application() {
    override fun onCreate() {
        super.onCreate()
        // Start AppMetrica analytics and automatic activity tracking.
        AppMetrica.activate(this, AppMetricaConfig.newConfigBuilder(APPMETRICA_API_KEY).build())
        AppMetrica.enableActivityAutoTracking(this)
    }
}
