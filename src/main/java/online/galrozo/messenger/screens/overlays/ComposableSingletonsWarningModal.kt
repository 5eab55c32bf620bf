/*
 * Renders WarningModal with a fixed Russian moderator message and a no-op acknowledge callback.
 */
package online.galrozo.messenger.screens.overlays

import androidx.compose.runtime.Composable

/** Preview content for the moderator warning modal. */

internal val warningModalPreview: @Composable () -> Unit =
  { WarningModal(message = "Модератор напоминает: не передавайте контакты и ссылки в чате. Повторное нарушение приведёт к блокировке.", onAck = {}) }

/**
 * The message text is repeated here rather than shared, so wording changes must be made in both
 * places.
 */
internal val warningModalPreviewAlt: @Composable () -> Unit =
  { WarningModal(message = "Модератор напоминает: не передавайте контакты и ссылки в чате. Повторное нарушение приведёт к блокировке.", onAck = {}) }
