/*
 * Tone of a bottom sheet item; the demo sheet uses Muted and Danger.
 */
package online.galrozo.messenger.designsystem.components.feedback

public enum class TetSheetItemTone {
    Default,
    Danger,
    Muted,
}
