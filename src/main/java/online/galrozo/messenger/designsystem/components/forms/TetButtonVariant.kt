/*
 * Five button styles as plain constants carrying no values.
 */
package online.galrozo.messenger.designsystem.components.forms

public enum class TetButtonVariant { Primary, Gradient, Secondary, Ghost, Danger }
