/*
 * One choice: a value, its shown label, and an enabled flag that defaults to true.
 */
package online.galrozo.messenger.designsystem.components.forms

data class TetSegmentOption(
    val value: String,
    val label: String,
    val enabled: Boolean = true,
)
