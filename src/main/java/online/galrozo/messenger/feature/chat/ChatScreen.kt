package online.galrozo.messenger.feature.chat

/**
 * Режим экрана чата: настройка, поиск собеседника или активный диалог.
 */
enum class ChatScreen { Configuring, Searching, InDialog }
