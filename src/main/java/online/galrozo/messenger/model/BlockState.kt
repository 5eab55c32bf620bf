/*
 * Block and restriction states, each carrying a Russian title for display.
 */
package online.galrozo.messenger.model

/** Состояния блокировок. */
enum class BlockState(val title: String) {
    Warning("Предупреждение"),
    TempBan("Временная блокировка"),
    PermBan("Перманентный бан"),
    Vpn("Обнаружен VPN"),
    TopicLimited("Доступ к теме ограничен"),
}
