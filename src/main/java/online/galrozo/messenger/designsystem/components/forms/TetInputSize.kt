/*
 * Two input size constants that, unlike the button sizes, carry no dimensions.
 */
package online.galrozo.messenger.designsystem.components.forms

public enum class TetInputSize { Md, Lg }
