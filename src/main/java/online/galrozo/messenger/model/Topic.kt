/*
 * Conversation topics, each pairing an enum constant with its display label.
 */
package online.galrozo.messenger.model

enum class Topic(val label: String) { Chat("Общение"), Flirt("Флирт 18+"), Role("Ролка") }
