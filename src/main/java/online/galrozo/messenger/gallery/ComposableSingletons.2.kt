package online.galrozo.messenger.gallery

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import online.galrozo.messenger.screens.overlays.ReportModal
import online.galrozo.messenger.screens.overlays.SaveRequestModal
import online.galrozo.messenger.screens.overlays.WarningModal

// Each body draws the static dialog backdrop with one modal on top of it; the modal callbacks do nothing.
object `ComposableSingletons$GalleryKt` {

    @JvmName(name = "lambda__253000443\$lambda\$0")
    @Composable
    private fun `lambda-253000443`() {
        // Full size gives backdrop and modal one shared area, and children without their own
        // alignment sit at the top start.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // Drawn first so the modal, emitted later in the same Box, paints over it; swapping
            // the two calls would hide the modal behind the backdrop.
            staticDialogBackdrop()
            // With a no-op callback, the warning stays on screen.
            WarningModal(
                "Модератор напоминает: не передавайте контакты и ссылки в чате.",
                {},
            )
        }
    }

    @JvmName(name = "lambda__670889145\$lambda\$0")
    @Composable
    private fun `lambda-670889145`() {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            staticDialogBackdrop()
            SaveRequestModal(
                {},
                {},
            )
        }
    }

    @JvmName(name = "lambda_1685538854\$lambda\$0")
    @Composable
    private fun `lambda-1685538854`() {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            staticDialogBackdrop()
            ReportModal(
                {},
                {},
            )
        }
    }
}
