/*
 * Renders SaveProposeModal with no-op accept, decline and close callbacks for previewing.
 */
package online.galrozo.messenger.screens.overlays

import androidx.compose.runtime.Composable

/** Preview content for the save-propose modal. */

internal val saveProposeModalPreview: @Composable () -> Unit =
  { SaveProposeModal(onAccept = {}, onDecline = {}, onClose = {}) }

/**
 * This is an independent copy of saveProposeModalPreview.
 */
internal val saveProposeModalPreviewAlt: @Composable () -> Unit =
  { SaveProposeModal(onAccept = {}, onDecline = {}, onClose = {}) }
