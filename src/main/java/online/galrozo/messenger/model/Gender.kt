/*
 * Gender choices with display labels; Any has no opposite gender.
 */
package online.galrozo.messenger.model

enum class Gender(val label: String) {
    Any("Не важно"),
    Male("Мужской"),
    Female("Женский"),
}
