/*
 * Gallery samples of card-like components. One group has two token action cards: a tappable card
 * with a chevron and a disabled card with a badge. The other group stacks match-summary pieces.
 * Both columns use a fixed 360dp width, and the trailing slot lambdas are kept in top-level vals.
 */
package online.galrozo.messenger.gallery

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import online.galrozo.messenger.designsystem.components.display.TetBadge
import online.galrozo.messenger.designsystem.components.layout.TetActionCard
import online.galrozo.messenger.designsystem.components.layout.TetIconBadge
import online.galrozo.messenger.designsystem.components.layout.TetInfoNote
import online.galrozo.messenger.designsystem.components.layout.TetProgressBar
import online.galrozo.messenger.designsystem.components.layout.TetSystemPill
import online.galrozo.messenger.designsystem.foundation.TetIcon
import online.galrozo.messenger.designsystem.foundation.TetIcons
import online.galrozo.messenger.designsystem.theme.TetTheme

/**
 * Held in a top-level val so every recomposition passes the same lambda instance to the trailing
 * slot, letting Compose treat the argument as unchanged.
 */
private val chevronIconLambda: @Composable () -> Unit = { TetIcon(icon = TetIcons.chevron, contentDescription = null, tint = TetTheme.colors.textTertiary) }

/**
 * Same reason as the chevron lambda: one shared instance rather than a new lambda on each call.
 */
private val soonBadgeLambda: @Composable () -> Unit = { TetBadge(text = "Скоро") }

/**
 * The two cards are spaced 10dp apart and differ in icon, tint, trailing slot and enabled state.
 */
@Composable
internal fun tokenActionCards() {
    // Only the first card sets iconTint and iconBg, so the second shows the card's defaults.
    Column(modifier = Modifier.width(360.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // The no-op onClick is wrapped in remember so the card receives the identical callback
        // across recompositions.
        TetActionCard(
            title = "Получить токены",
            subtitle = "Реклама за вознаграждение · +5",
            icon = TetIcons.play,
            iconTint = TetTheme.colors.success,
            iconBg = TetTheme.colors.successSoft,
            trailing = chevronIconLambda,
            onClick = remember { {} },
        )
        // Disabled card passes no onClick and shows the badge instead of a chevron.
        TetActionCard(
            title = "Купить токены",
            subtitle = "1 токен ≈ 1 ₽",
            icon = TetIcons.plus,
            trailing = soonBadgeLambda,
            enabled = false,
        )
    }
}

/**
 * Stacks an icon badge, a system pill, an info note and a progress bar set to 0.6f, spaced 14dp
 * apart.
 */
@Composable
internal fun matchSummaryContent() {
    // Fixed 360.dp width keeps both gallery columns the same size.
    Column(modifier = Modifier.width(360.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
        TetIconBadge(icon = TetIcons.shield)
        TetSystemPill(text = "Собеседник найден — общайтесь")
        TetInfoNote(text = "Пары с сохранённой перепиской не попадаются друг другу в поиске.")
        TetProgressBar(progress = 0.6f)
    }
}
