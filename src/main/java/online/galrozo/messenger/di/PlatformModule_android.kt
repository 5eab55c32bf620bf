/*
 * Registers the Android Koin bindings: a singleton SecureStore backed by AndroidSecureStore, and
 * ClientPlatform fixed to ANDROID.
 */
package online.galrozo.messenger.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

import online.galrozo.messenger.data.device.AndroidContextHolder
import online.galrozo.messenger.data.device.AndroidSecureStore
import online.galrozo.messenger.data.device.SecureStore
import online.galrozo.protocol.ClientPlatform

fun platformModule(): Module = module {
    single<SecureStore> {
        val context = androidContext()
        // Runs only when the SecureStore singleton is first created, so the holder stays unset
        // until then.
        AndroidContextHolder.appContext = context.applicationContext
        AndroidSecureStore(context)
    }
    single<ClientPlatform> { ClientPlatform.ANDROID }
}
