/*
 * Fixed list of complaint reasons in display order, ending with a catch-all "other".
 */
package online.galrozo.messenger.model

/** Список причин жалобы. */
object ReportReasons {
    val all = listOf(
        "Спам",
        "Оскорбления",
        "Эротика / вирт",
        "Реклама и продажи",
        "Контакты / ссылки",
        "Иное",
    )
}
