/*
 * Four icon button styles as plain constants with no values.
 */
package online.galrozo.messenger.designsystem.components.forms

public enum class TetIconButtonVariant { Ghost, Solid, Brand, Danger }
