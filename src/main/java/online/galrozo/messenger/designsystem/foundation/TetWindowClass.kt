/*
 * Declares three window size classes, with ordinals running from 0 for Compact to 2 for Expanded.
 */
package online.galrozo.messenger.designsystem.foundation

enum class TetWindowClass { Compact, Medium, Expanded }
