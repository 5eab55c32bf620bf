/*
 * Renders ReportModal twice with no-op send and close callbacks for previewing.
 */
package online.galrozo.messenger.screens.overlays

import androidx.compose.runtime.Composable

/** Preview content for the report modal. */

internal val reportModalPreview: @Composable () -> Unit =
  { ReportModal(onSend = {}, onClose = {}) }

/**
 * This is a separate duplicate of reportModalPreview.
 */
internal val reportModalPreviewAlt: @Composable () -> Unit =
  { ReportModal(onSend = {}, onClose = {}) }
