/*
 * Serializable criteria for one search, carried as the params of SearchRun.
 */
package online.galrozo.protocol

import kotlinx.serialization.Serializable

@Serializable
data class SearchParams(
    val topic:     Topic,
    val myGender:  Gender,
    val wishGender: GenderWish,
    val myAge:     AgeRange,
    val wishAges:  List<AgeRange>,
)
