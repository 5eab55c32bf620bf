/*
 * Full-screen overlay samples. Each one stacks the shared dim backdrop and one overlay component
 * inside a filling Box, and every callback is empty, so the overlay can be looked at but not acted
 * on.
 */
package online.galrozo.messenger.gallery

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import online.galrozo.messenger.screens.overlays.RulesModal
import online.galrozo.messenger.screens.overlays.SavedMenuSheet

@Composable
fun gallerySavedMenuOverlay() {
    // fillMaxSize lets both the backdrop and the sheet cover the whole area the gallery gives.
    Box(modifier = Modifier.fillMaxSize()) {
        // Dim backdrop drawn beneath the sheet.
        staticDialogBackdrop()
        // Empty callbacks make the sheet inert here, so dismiss and action taps do nothing.
        SavedMenuSheet(onClose = {}, onLeave = {}, onDelete = {})
    }
}

@Composable
fun galleryRulesOverlay() {
    Box(modifier = Modifier.fillMaxSize()) {
        // Drawn first so the modal paints above it, since Box stacks children in declaration
        // order.
        staticDialogBackdrop()
        RulesModal(onClose = {}, onAccept = {})
    }
}
