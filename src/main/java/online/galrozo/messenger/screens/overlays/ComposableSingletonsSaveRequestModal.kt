/*
 * Renders SaveRequestModal with no-op accept and decline callbacks for previewing.
 */
package online.galrozo.messenger.screens.overlays

import androidx.compose.runtime.Composable

/** Preview content for the save-request modal. */

internal val saveRequestModalPreview: @Composable () -> Unit =
  { SaveRequestModal(onAccept = {}, onDecline = {}) }

/**
 * This holds the same content as saveRequestModalPreview.
 */
internal val saveRequestModalPreviewAlt: @Composable () -> Unit =
  { SaveRequestModal(onAccept = {}, onDecline = {}) }
