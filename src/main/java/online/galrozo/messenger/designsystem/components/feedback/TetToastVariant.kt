/*
 * Kind of message a toast conveys: information, success or error.
 */
package online.galrozo.messenger.designsystem.components.feedback

public enum class TetToastVariant {
    Info,
    Success,
    Error,
}
