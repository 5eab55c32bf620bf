/*
 * Ties a ChatController to the Android ViewModel lifecycle: the repositories and APIs passed in go
 * straight to the controller, which starts when the ViewModel is built and shuts down in
 * onCleared.
 */
package online.galrozo.messenger.feature.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import online.galrozo.messenger.data.network.BootstrapApi
import online.galrozo.messenger.data.network.CaptchaApi
import online.galrozo.messenger.data.network.ReferralApi
import online.galrozo.messenger.data.network.SavedApi
import online.galrozo.messenger.data.settings.AdsRepository
import online.galrozo.messenger.data.settings.ProfileRepository

/**
 * ViewModel wrapper around [ChatController]. Owns the controller's CoroutineScope, starts the
 * controller on creation and shuts it down when cleared.
 */
class ChatViewModel(
    profileRepo: ProfileRepository,
    adsRepo: AdsRepository,
    bootstrapApi: BootstrapApi,
    savedApi: SavedApi,
    captchaApi: CaptchaApi,
    referralApi: ReferralApi,
) : ViewModel() {
    /**
     * Uses viewModelScope, whose coroutines Android cancels once the ViewModel is cleared.
     */
    val controller = ChatController(
        scope = viewModelScope,
        profileRepo = profileRepo,
        adsRepo = adsRepo,
        bootstrapApi = bootstrapApi,
        savedApi = savedApi,
        captchaApi = captchaApi,
        referralApi = referralApi,
    )

    /**
     * Runs after the controller property initializer above, so controller is already assigned
     * here.
     */
    init {
        controller.start()
    }

    override fun onCleared() {
        controller.shutdown()
    }
}
