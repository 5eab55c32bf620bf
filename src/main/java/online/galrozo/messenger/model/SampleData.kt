/*
 * Static sample values: a balance of 50, an online count of 8421, one dialog, three saved threads
 * and three toasts. The dialog opens with a system message, then alternates incoming and outgoing
 * lines, and only the outgoing ones carry a delivery status. Thread t1 reuses that dialog as its
 * messages, while t2 and t3 have no messages and use the adult-only Role and Flirt topics.
 */
package online.galrozo.messenger.model

object SampleData {
    const val BALANCE = 50
    const val ONLINE = 8421

    val dialog = listOf(
        ChatMessage(1, "Собеседник найден — общайтесь", system = true),
        ChatMessage(2, "привет 👋 как настроение?", outgoing = false, time = "21:04"),
        ChatMessage(3, "отличное! ты откуда?", outgoing = true, time = "21:04", status = MessageDelivery.Read),
        ChatMessage(4, "из Питера, а ты? :)", outgoing = false, time = "21:05"),
        ChatMessage(5, "тоже! какое совпадение", outgoing = true, time = "21:05", status = MessageDelivery.Sent),
        ChatMessage(6, "расскажи, как прошёл день?", outgoing = false, time = "21:06"),
    )

    /**
     * Seeds are given explicitly, so they differ from the default, which copies the thread id.
     */
    val savedThreads = listOf(
        SavedThread("t1", "Собеседник #1", "договорились, до завтра!", "21:32", unread = 2, seed = "alpha", online = true, topic = Topic.Chat, messages = dialog),
        SavedThread("t2", "Собеседник #2", "это была отличная ролка 🎭", "вчера", seed = "bravo", topic = Topic.Role),
        SavedThread("t3", "Собеседник #3", "спасибо за разговор", "2 дня", seed = "charlie", topic = Topic.Flirt),
    )

    val toasts = listOf(
        ToastItem(1, "Предложение сохранить переписку отправлено собеседнику", ToastKind.Info),
        ToastItem(2, "+5 токенов зачислено за просмотр", ToastKind.Success),
        ToastItem(3, "Один из собеседников отклонил сохранение переписки", ToastKind.Error),
    )
}
