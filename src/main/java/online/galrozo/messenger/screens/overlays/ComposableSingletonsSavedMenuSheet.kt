/*
 * Renders SavedMenuSheet with no-op leave, delete and close callbacks for previewing.
 */
package online.galrozo.messenger.screens.overlays

import androidx.compose.runtime.Composable

/** Preview content for the saved-chat menu sheet. */

internal val savedMenuSheetPreview: @Composable () -> Unit =
  { SavedMenuSheet(onLeave = {}, onDelete = {}, onClose = {}) }

/**
 * This is a duplicate of savedMenuSheetPreview, kept separately.
 */
internal val savedMenuSheetPreviewAlt: @Composable () -> Unit =
  { SavedMenuSheet(onLeave = {}, onDelete = {}, onClose = {}) }
