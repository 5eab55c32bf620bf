package online.galrozo.messenger.designsystem.components.display

/** Direction of a message bubble. */
public enum class TetBubbleDirection {
  /** Incoming message. */
  In,

  /** Outgoing message. */
  Out,
}
