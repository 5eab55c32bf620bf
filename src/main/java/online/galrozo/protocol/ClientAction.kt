/*
 * Sealed root of client actions, which kotlinx serializes polymorphically by each subtype's serial
 * name.
 */
package online.galrozo.protocol

import kotlinx.serialization.Serializable

@Serializable
sealed interface ClientAction
