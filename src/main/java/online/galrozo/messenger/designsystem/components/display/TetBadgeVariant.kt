/*
 * Lists seven badge styles; declaration order fixes each entry's ordinal.
 */
package online.galrozo.messenger.designsystem.components.display

/** Badge variants. */
public enum class TetBadgeVariant {
  Neutral,
  Count,
  Brand,
  Success,
  Warning,
  Danger,
  Token,
}
