/*
 * Immutable bundle of search criteria: topic, both genders, own age and wished ages.
 */
package online.galrozo.messenger.model

data class SearchFilters(
    val topic: Topic = Topic.Chat,
    val myGender: Gender = Gender.Any,
    val wishGender: Gender = Gender.Any,
    val myAge: String? = "22–25",
    val wishAges: Set<String> = emptySet()
)
