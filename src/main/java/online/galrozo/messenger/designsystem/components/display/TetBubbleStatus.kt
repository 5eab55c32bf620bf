package online.galrozo.messenger.designsystem.components.display

/** Delivery status of a message bubble. */
public enum class TetBubbleStatus {
  Sending,
  Sent,
  Read,
  /**
   * Failed is declared after Read, so ordinals do not track delivery progress.
   */
  Failed,
}
