/*
 * One toast message with an id, text and an Info-by-default kind.
 */
package online.galrozo.messenger.model

data class ToastItem(val id: Int, val text: String, val kind: ToastKind = ToastKind.Info)
