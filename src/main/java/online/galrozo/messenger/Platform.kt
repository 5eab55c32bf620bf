/*
 * Describes the running platform by a readable name.
 */
package online.galrozo.messenger

interface Platform {
    val name: String
}
