/*
 * Provides composable lambdas for the end-of-dialog sheet. One draws a token badge reading "25"
 * with the bolt icon. Two render EndSheet with no-op callbacks.
 */
package online.galrozo.messenger.screens.overlays

import androidx.compose.runtime.Composable
import online.galrozo.messenger.designsystem.components.display.TetBadge
import online.galrozo.messenger.designsystem.components.display.TetBadgeVariant
import online.galrozo.messenger.designsystem.foundation.TetIcons

/** Preview content for the end-of-dialog sheet. */

internal val endSheetBadge: @Composable () -> Unit =
  { TetBadge(text = "25", variant = TetBadgeVariant.Token, icon = TetIcons.bolt) }

/**
 * The end, save and close callbacks all do nothing, so taps in this preview change no state.
 */
internal val endSheetPreview: @Composable () -> Unit =
  {
    EndSheet(
      onEnd = {},
      onSave = {},
      onClose = {},
    )
  }

/**
 * This holds the same content as endSheetPreview but is declared separately.
 */
internal val endSheetPreviewAlt: @Composable () -> Unit =
  {
    EndSheet(
      onEnd = {},
      onSave = {},
      onClose = {},
    )
  }
