/*
 * Holds two composable lambdas that render AppDrawer with fixed sample balance, unread count, user
 * ID and no-op callbacks.
 */
package online.galrozo.messenger.screens.overlays

import androidx.compose.runtime.Composable

/** Preview content for the side drawer. */

internal val drawerPreview: @Composable () -> Unit =
  {
    AppDrawer(
      balance = 248,
      unread = 3,
      onClose = {},
      onNav = {},
      userId = "7f3a1b2c9d0ec0",
    )
  }

/**
 * This is a separate copy of drawerPreview, so editing one leaves the other unchanged.
 */
internal val drawerPreviewAlt: @Composable () -> Unit =
  {
    AppDrawer(
      balance = 248,
      unread = 3,
      onClose = {},
      onNav = {},
      userId = "7f3a1b2c9d0ec0",
    )
  }
