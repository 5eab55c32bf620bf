/*
 * Age brackets that kotlinx.serialization reads and writes by the string in each SerialName
 * instead of by the constant names.
 */
package online.galrozo.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class AgeRange {
    @SerialName("under_17") UNDER_17,
    @SerialName("18_21") A18_21,
    @SerialName("22_25") A22_25,
    @SerialName("26_35") A26_35,
    @SerialName("36_plus") A36_PLUS,
}
