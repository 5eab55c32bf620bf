/*
 * Lists the three toast categories a ToastItem can carry.
 */
package online.galrozo.messenger.model

enum class ToastKind { Info, Success, Error }
