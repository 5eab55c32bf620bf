package online.galrozo.messenger.screens.overlays

import androidx.compose.runtime.Composable
import online.galrozo.messenger.model.SampleData

/** Preview content for the toast stack, fed with sample toasts. */

internal val toastStackPreview: @Composable () -> Unit =
  { ToastStack(toasts = SampleData.toasts) }

/**
 * Shares SampleData.toasts with toastStackPreview, so editing the sample list changes both
 * previews.
 */
internal val toastStackPreviewAlt: @Composable () -> Unit =
  { ToastStack(toasts = SampleData.toasts) }
