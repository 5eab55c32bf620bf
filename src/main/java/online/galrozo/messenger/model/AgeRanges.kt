/*
 * Fixed age-range labels; Under18 and Default must equal entries in all, since filters compare
 * them as exact strings.
 */
package online.galrozo.messenger.model

/** Возрастные диапазоны. */
object AgeRanges {
    const val Under18 = "до 17"
    const val Default = "22–25"
    val all = listOf("до 17", "18–21", "22–25", "26–35", "36+")
}
