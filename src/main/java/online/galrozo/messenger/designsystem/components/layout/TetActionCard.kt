package online.galrozo.messenger.designsystem.components.layout

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import online.galrozo.messenger.designsystem.foundation.TetIcon
import online.galrozo.messenger.designsystem.foundation.TetIcons
import online.galrozo.messenger.designsystem.preview.PreviewSurface
import online.galrozo.messenger.designsystem.theme.TetTheme
import org.jetbrains.compose.resources.DrawableResource

/**
 * `TetActionCard` — карточка-действие: `surface1` + border `subtle` + padding 16 + radius `lg`.
 *
 * Структура — `[тайл 44×44 radius md] [gap 14] [2 строки текста weight 1] [gap 14] [trailing slot]`.
 * Основа для строк «Купить токены» / «Получить токены» / «Баланс» / «Настройки уведомлений».
 *
 * **Тайл-иконка:** [icon] + [iconTint] + [iconBg] настраивают тайл (по умолчанию `brand`/`brandSoft`,
 * размер 44, иконка 22). Без [icon] тайла нет. Брендированные тайлы (например, зелёный «Получить
 * токены») — задаются через [iconBg]/[iconTint] при вызове.
 *
 * **Trailing:** произвольный слот справа.
 *
 * **Сабтайтл:** опционален. Если [subtitle] = `null` — текстовая колонка однострочная.
 *
 * **Press-анимация и disabled:** press — `scale 0.985` через `animateFloatAsState`. При [enabled] = false
 * весь блок полу-прозрачен через `Modifier.alpha(0.7f)` и press-горячая зона не активна (переданный
 * `onClick` при `enabled = false` не срабатывает — проверка внутри через `&& enabled`).
 *
 * @param title Заголовок карточки (`chatName`, `textPrimary`).
 * @param onClick Колбэк тапа. Если [null] — карточка не интерактивна (read-only).
 * @param modifier [Modifier] корня.
 * @param subtitle Вторострочная подпись. [null] — карточка однострочная.
 * @param icon [DrawableResource] иконки тайла. [null] — тайла нет, контент начинается сразу.
 * @param iconTint Цвет иконки. По умолчанию [TetColors.brand].
 * @param iconBg Фон тайла. По умолчанию [TetColors.brandSoft].
 * @param trailing Произвольный контент справа (кнопка/Switch/Icon). По умолчанию — нет.
 * @param enabled Активность. `false` — `alpha(0.7)` + press-state заблокирован. По умолчанию `true`.
 */
@Composable
fun TetActionCard(
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    icon: DrawableResource? = null,
    iconTint: Color = Color.Unspecified,
    iconBg: Color = Color.Unspecified,
    trailing: (@Composable () -> Unit)? = null,
    onClick: (() -> Unit)? = null,
    enabled: Boolean = true,
) {
    val colors = TetTheme.colors
    val cardShape = TetTheme.shapes.lg
    val iconShape = TetTheme.shapes.md

    // Color.Unspecified means "use the theme colour". Passing it explicitly also yields brand and
    // brandSoft.
    val resolvedIconTint = if (iconTint == Color.Unspecified) colors.brand else iconTint
    val resolvedIconBg = if (iconBg == Color.Unspecified) colors.brandSoft else iconBg

    // Both a callback and enabled are required. A disabled card drops the clickable modifier
    // entirely, so it gets no press state and no click semantics, and the press scale is gated on
    // the same flag.
    val clickable = onClick != null && enabled
    // Remembered so the pressed state survives recomposition. The same source is shared between
    // clickable and collectIsPressedAsState.
    val interaction = remember { MutableInteractionSource() }
    val pressed by interaction.collectIsPressedAsState()
    // Pressed cards animate to 0.985 scale. On a 360dp wide card that is about 5.4dp narrower
    // overall. Released or non-clickable cards stay at 1.
    val pressScale by animateFloatAsState(if (pressed && clickable) 0.985f else 1f)

    // With indication set to null there is no ripple, and the scale animation is the only press
    // feedback. onClick is non-null whenever this branch runs, but it is captured with its
    // nullable type, hence the safe call.
    val clickMod = if (clickable) Modifier.clickable(
        interactionSource = interaction,
        indication = null,
        onClick = { onClick?.invoke() },
    )
    else Modifier

    // Modifier order matters here. Scale comes first, so background, border and content shrink
    // together. Alpha sits after background and border, so it fades only the padded content (tile,
    // text, trailing), not the surface or border. Padding follows clickable, so the padded area is
    // inside the touch target.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .scale(pressScale)
            .clip(cardShape)
            .background(color = colors.surface1, shape = cardShape)
            .border(
                width = TetTheme.size.hairline,
                color = colors.borderSubtle,
                shape = cardShape,
            )
            .then(clickMod)
            .alpha(if (enabled) 1f else 0.7f)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        // Without an icon no child is emitted, so spacedBy adds no 14dp gap and the text starts at
        // the padding edge.
        icon?.let {
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .clip(iconShape)
                    .background(color = resolvedIconBg, shape = iconShape),
                contentAlignment = Alignment.Center,
            ) {
                // The tile has no content description. Accessibility relies on the title text.
                TetIcon(icon = it, contentDescription = null, tint = resolvedIconTint, size = 22.dp)
            }
        }

        // The weight takes all remaining width, so trailing content always sits at the right edge.
        Column(
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.weight(1f),
        ) {
            BasicText(
                text = title,
                style = TetTheme.typography.chatName.copy(color = colors.textPrimary),
            )
            subtitle?.let {
                BasicText(
                    text = it,
                    style = TetTheme.typography.caption.copy(color = colors.textTertiary),
                )
            }
        }

        // Each node emitted by trailing becomes its own Row child and is spaced 14dp from its
        // neighbours.
        trailing?.invoke()
    }
}

@Preview
@Composable
internal fun TetActionCardDemo() {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // «Купить токены» — неактивная карточка, trailing — текстовый плейсхолдер.
        TetActionCard(
            title = "Купить токены",
            subtitle = "1 токен ≈ 1 ₽",
            icon = TetIcons.plus,
            trailing = ComposableSingletonsTetActionCard.soonBadge,
            enabled = false,
        )

        // «Получить токены» — зелёный тайл (`successSoft` + `success`), trailing — текст-плейсхолдер.
        TetActionCard(
            title = "Получить токены",
            subtitle = "Реклама за вознаграждение · +5",
            icon = TetIcons.play,
            iconTint = TetTheme.colors.success,
            iconBg = TetTheme.colors.successSoft,
            trailing = ComposableSingletonsTetActionCard.chevronIcon,
            onClick = {},
        )

        // «Баланс» — без subtitle и trailing.
        TetActionCard(
            title = "Баланс токенов",
            icon = TetIcons.coin,
            onClick = {},
        )

        // «Настройки уведомлений» — без иконки.
        TetActionCard(
            title = "Настройки уведомлений",
            subtitle = "Звук и вибрация",
            onClick = {},
        )
    }
}

@Preview(name = "Light", showBackground = true, backgroundColor = 0xFFF6F6FA)
@Composable
private fun TetActionCard_Light() {
    PreviewSurface(dark = false) { TetActionCardDemo() }
}

@Preview(name = "Dark", showBackground = true, backgroundColor = 0xFF0B0B16)
@Composable
private fun TetActionCard_Dark() {
    PreviewSurface(dark = true) { TetActionCardDemo() }
}
