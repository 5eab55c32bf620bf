/*
 * Pairs a token count with a ruble price and highlight flag.
 */
package online.galrozo.messenger.screens.app

data class TokenPack(val tokens: Int, val priceRub: Int, val highlight: Boolean = false)
