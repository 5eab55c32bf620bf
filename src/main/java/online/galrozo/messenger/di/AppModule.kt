/*
 * Koin module that registers app-wide singletons: one Settings instance shared by four settings
 * repositories, a DeviceRepository backed by SecureStore, and API clients that are built on a
 * single BootstrapApi. Koin creates each singleton when it is first requested and resolves every
 * get() by type; resolution throws if no definition for that type is loaded.
 */
package online.galrozo.messenger.di

import com.russhwolf.settings.Settings
import online.galrozo.messenger.data.device.DeviceRepository
import online.galrozo.messenger.data.device.SecureStore
import online.galrozo.messenger.data.network.BootstrapApi
import online.galrozo.messenger.data.network.CaptchaApi
import online.galrozo.messenger.data.network.ReferralApi
import online.galrozo.messenger.data.network.RewardApi
import online.galrozo.messenger.data.network.SavedApi
import online.galrozo.messenger.data.settings.AdsRepository
import online.galrozo.messenger.data.settings.ProfileRepository
import online.galrozo.messenger.data.settings.RulesRepository
import online.galrozo.messenger.data.settings.ThemeRepository
import online.galrozo.protocol.ClientPlatform
import org.koin.dsl.module

/**
 * Общие синглтоны приложения: настройки, репозитории и клиенты API.
 */
val appModule =
    module {
        // Платформенные настройки, общие на всё приложение.
        single { Settings() }
        // Each get() here returns the same Settings singleton, so all four repositories share one
        // settings store.
        single { ThemeRepository(get()) }
        single { ProfileRepository(get()) }
        single { AdsRepository(get()) }
        single { RulesRepository(get()) }

        // The explicit type argument makes Koin look up a SecureStore definition rather than infer
        // the type.
        single { DeviceRepository(get<SecureStore>()) }

        // Клиенты API, по одному на всё приложение; все, кроме самого BootstrapApi, идут через BootstrapApi.
        single { BootstrapApi(get<DeviceRepository>(), get<ClientPlatform>()) }
        // This client and those below receive the same BootstrapApi instance, so they share its
        // DeviceRepository and ClientPlatform.
        single { SavedApi(get<BootstrapApi>()) }

        single { CaptchaApi(get<BootstrapApi>()) }
        single { ReferralApi(get<BootstrapApi>()) }
        single { RewardApi(get<BootstrapApi>()) }
    }
