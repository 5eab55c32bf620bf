package online.galrozo.messenger.ads

import kotlinx.serialization.Serializable

/**
 * Missing keys decode to these defaults: disabled, empty platform strings, and dialogs from 3 to
 * 9.
 */
@Serializable
data class AdInterstitialConfig(
    val enabled: Boolean = false,
    val webTouch: String = "",   // Для веб-версии на телефоне (touch)
    val webDesktop: String = "", // Для веб-версии на компьютере (desktop)
    val android: String = "",    // Для Android
    val minDialogs: Int = 3,     // Минимум диалогов
    val maxDialogs: Int = 9      // Максимум диалогов
)
