/*
 * Delivery status values for outgoing chat messages, including a failed state.
 */
package online.galrozo.messenger.model

enum class MessageDelivery { Sending, Sent, Read, Failed }
