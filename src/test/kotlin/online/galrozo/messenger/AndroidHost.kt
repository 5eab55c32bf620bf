/*
 * Rebuilds app startup the way a device would. It clears the cached state of androidx.startup,
 * then creates every content provider the manifest declares.
 */
package online.galrozo.messenger

import android.content.ContentProvider
import android.content.pm.PackageManager
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric

/**
 * Android starts the content providers of the manifest (androidx.startup, Compose resources)
 * before the app runs; Robolectric does not, so a test starts them as the host would.
 */
fun startManifestProviders() {
    // Each test is a new process for the app: androidx.startup forgets what it started before.
    androidx.startup.AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    // GET_PROVIDERS fills info.providers, and orEmpty covers a null array when no providers are
    // declared.
    val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS)
    for (provider in info.providers.orEmpty()) {
        // Each class is loaded by its manifest name and set up with its authority, in manifest
        // order.
        @Suppress("UNCHECKED_CAST")
        Robolectric.setupContentProvider(Class.forName(provider.name) as Class<ContentProvider>, provider.authority)
    }
}
