package online.galrozo.messenger.model

val Topic.isAdultOnly: Boolean get() = this == Topic.Flirt || this == Topic.Role

val Gender.opposite: Gender?
    get() = when (this) {
        Gender.Male -> Gender.Female
        Gender.Female -> Gender.Male
        Gender.Any -> null
    }

/** Гарантирует допустимость фильтров для темы 18+. */
fun SearchFilters.normalizedForTopic(): SearchFilters {
    if (!topic.isAdultOnly) return this
    // Тема 18+ требует совершеннолетия: запрещаем «до 17» и фиксируем противоположный пол.
    val age = if (myAge == AgeRanges.Under18) "18–21" else myAge
    val wish = wishAges - AgeRanges.Under18
    // Gender.Any has no opposite, so the chosen wishGender is kept.
    return copy(myAge = age, wishAges = wish, wishGender = myGender.opposite ?: wishGender)
}

// The same rules in the call form the screens use.
@JvmName("isAdultOnlyOf")
fun isAdultOnly(topic: Topic): Boolean = topic.isAdultOnly

@JvmName("oppositeOf")
fun getOpposite(gender: Gender): Gender? = gender.opposite

@JvmName("normalizeForTopic")
fun normalizedForTopic(filters: SearchFilters): SearchFilters = filters.normalizedForTopic()
