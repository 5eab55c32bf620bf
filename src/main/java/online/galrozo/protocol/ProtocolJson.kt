package online.galrozo.protocol

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic

/**
 * Конфигурация JSON-сериализатора протокола.
 *
 * Ключевые решения:
 * - classDiscriminator = "type": полиморфизм пишется в поле `type`.
 * - Подклассы регистрируются в [SerializersModule], т.к. ProtocolJson используется
 *   для ПОЛИМОРФНОГО encode/decode (`ClientAction`, `ServerNotice`).
 * - encodeDefaults = false + explicitNulls = false: поля со значением-дефолтом
 *   и null-поля не пишутся.
 * - ignoreUnknownKeys: на проводе бывают поля, которых ещё нет в модели — игнорируем,
 *   чтобы старый клиент не падал на новом сервере.
 * - coerceInputValues: неизвестное/невалидное значение enum → дефолт вместо ошибки.
 */
@OptIn(ExperimentalSerializationApi::class)
val ProtocolJson = Json {
    // Subclasses must not declare their own `type` property, because it would clash with this
    // discriminator field.
    classDiscriminator = "type"
    ignoreUnknownKeys = true
    // A value equal to its default is omitted on the wire, so the receiver has to use the same
    // default to read it back.
    encodeDefaults = false
    explicitNulls = false
    // This also turns an explicit null for a non-nullable field that has a default into that
    // default.
    coerceInputValues = true
    isLenient = false
    @Suppress("UNCHECKED_CAST")
    serializersModule = SerializersModule {
        // Явно регистрируем все конкретные подклассы для каждого sealed-интерфейса.
        polymorphic(ServerNotice::class) {
            // Every new ServerNotice subclass must be added here. An unlisted one still decodes
            // without error, but silently falls through to ServerUnknownNotice.
            subclass(SearchSuccess::class, SearchSuccess.serializer())
            subclass(DialogOpened::class, DialogOpened.serializer())
            subclass(DialogInfo::class, DialogInfo.serializer())
            subclass(DialogPresence::class, DialogPresence.serializer())
            subclass(DialogClosed::class, DialogClosed.serializer())
            subclass(MessagesNew::class, MessagesNew.serializer())
            subclass(MessagesReads::class, MessagesReads.serializer())
            subclass(DialogTyping::class, DialogTyping.serializer())
            subclass(SaveProposed::class, SaveProposed.serializer())
            subclass(SaveResult::class, SaveResult.serializer())
            subclass(SavedDeleteResult::class, SavedDeleteResult.serializer())
            subclass(OnlineCount::class, OnlineCount.serializer())
            subclass(TokensUpdate::class, TokensUpdate.serializer())
            subclass(BanInfo::class, BanInfo.serializer())
            subclass(WarningInfo::class, WarningInfo.serializer())
            subclass(ErrorNotice::class, ErrorNotice.serializer())
            subclass(ServerUnknownNotice::class, ServerUnknownNotice.serializer())
            // Неизвестный `type` от сервера → ServerUnknownNotice вместо ошибки.
            defaultDeserializer { ServerUnknownNotice.serializer() }
        }
        // There is no defaultDeserializer here, so decoding an unknown `type` as ClientAction
        // throws instead of falling back.
        polymorphic(ClientAction::class) {
            subclass(SearchRun::class, SearchRun.serializer())
            subclass(SearchStop::class, SearchStop.serializer())
            subclass(MessageSend::class, MessageSend.serializer())
            subclass(MessageRead::class, MessageRead.serializer())
            subclass(DialogSetTyping::class, DialogSetTyping.serializer())
            subclass(DialogClose::class, DialogClose.serializer())
            subclass(DialogRejoin::class, DialogRejoin.serializer())
            subclass(SavePropose::class, SavePropose.serializer())
            subclass(SaveAccept::class, SaveAccept.serializer())
            subclass(SaveDecline::class, SaveDecline.serializer())
            subclass(SavedDelete::class, SavedDelete.serializer())
            subclass(ComplaintSend::class, ComplaintSend.serializer())
            subclass(CaptchaVerify::class, CaptchaVerify.serializer())
            subclass(RewardClaim::class, RewardClaim.serializer())
        }
    }
}
