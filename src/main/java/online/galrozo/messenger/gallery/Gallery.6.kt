package online.galrozo.messenger.gallery

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import online.galrozo.messenger.model.SampleData
import online.galrozo.messenger.screens.app.CaptchaScreen
import online.galrozo.messenger.screens.app.DialogScreen
import online.galrozo.messenger.screens.app.SavedChatScreen
import online.galrozo.messenger.screens.app.SavedListScreen

val captchaScreenSample: @Composable () -> Unit = {
    CaptchaScreen(
        taskId = 2,
        onCompleted = {}
    )
}

/**
 * The draft lives in remembered state and onDraftChanged writes back to it, so typed text persists
 * across recompositions. Without this, every edit would be dropped.
 */
val dialogScreenDraftSample: @Composable () -> Unit = {
    var draft by remember { mutableStateOf("") }
    DialogScreen(
        dialog = SampleData.dialog,
        isOnline = true,
        isBlocked = false,
        draft = draft,
        onDraftChanged = { draft = it },
        onTextSubmitted = {},
        onMediaSelected = {},
        onAudioRecorded = {},
        onOpenMenu = {},
        onOpenProfile = {}
    )
}

/**
 * The draft stays empty here because onDraftChanged discards every edit.
 */
val dialogScreenReadOnlySample: @Composable () -> Unit = {
    DialogScreen(
        dialog = SampleData.dialog,
        isOnline = false,
        isBlocked = true,
        draft = "",
        onDraftChanged = {},
        onTextSubmitted = {},
        onMediaSelected = {},
        onAudioRecorded = {},
        onOpenMenu = {},
        onOpenProfile = {}
    )
}

val savedListScreenSample: @Composable () -> Unit = {
    SavedListScreen(
        threads = SampleData.savedThreads,
        onBack = {},
        onOpenThread = {}
    )
}

/**
 * first() throws NoSuchElementException when SampleData.savedThreads is empty, so this sample
 * needs at least one saved thread.
 */
val savedChatScreenSample: @Composable () -> Unit = {
    var draft by remember { mutableStateOf("") }
    SavedChatScreen(
        thread = SampleData.savedThreads.first(),
        draft = draft,
        onDraftChanged = { draft = it },
        onTextSubmitted = {},
        onMediaSelected = {},
        onAudioRecorded = {}
    )
}
