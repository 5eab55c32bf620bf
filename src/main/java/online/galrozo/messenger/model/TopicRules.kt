/*
 * Singleton exposing five fixed rule strings as one read-only list.
 */
package online.galrozo.messenger.model

object TopicRules {
    val all = listOf(
        "Не передавайте контакты, ссылки и ники",
        "Без эротики, вирта и спама",
        "Без рекламы и продаж",
        "Без оскорблений и попрошайничества",
        "Обмен фото запрещён"
    )
}
