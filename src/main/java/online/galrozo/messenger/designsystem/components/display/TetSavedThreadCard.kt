/*
 * Draws one saved conversation as a clickable card that shrinks a little while pressed. The card
 * holds an avatar, a one-line name, an ellipsized preview, and a right column for the time and the
 * unread badge. Its own interaction source tracks the press and is shared by the click handler and
 * the scale animation. The ripple is turned off, so the shrink is the only press feedback. A demo
 * function shows two sample cards.
 */
package online.galrozo.messenger.designsystem.components.display

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import online.galrozo.messenger.designsystem.theme.TetTheme

/**
 * Card of a saved conversation: avatar, name and last message, time and unread count.
 * [topicColor] rings the avatar; [fullWidth] stretches the card across its parent.
 */
@Composable
fun TetSavedThreadCard(
    name: String,
    preview: String,
    time: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    unread: Int = 0,
    seed: String? = null,
    online: Boolean = false,
    topicColor: Color? = null,
    fullWidth: Boolean = false,
) {
    val colors = TetTheme.colors
    val shape = TetTheme.shapes.lg
    // The source is remembered so it survives recomposition; a new one each time would lose the
    // pressed state.
    val interaction = remember { MutableInteractionSource() }
    val pressed by interaction.collectIsPressedAsState()
    // Animates between 1 and 0.985, a 1.5% shrink while the card is held.
    val pressScale by animateFloatAsState(if (pressed) 0.985f else 1f)
    // Modifier order matters. scale comes before clip and background, so the whole drawn card
    // shrinks. padding comes after clickable, so the 14dp lies inside both the border and the
    // touch area.
    Row(
        modifier = modifier
            .then(if (fullWidth) Modifier.fillMaxWidth() else Modifier)
            .scale(pressScale)
            .clip(shape)
            .background(colors.surface1, shape)
            .border(TetTheme.size.hairline, colors.borderSubtle, shape)
            .clickable(interactionSource = interaction, indication = null, onClick = onClick)
            .padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The name serves as the avatar seed when no seed is given.
        TetAvatar(seed = seed ?: name, online = online, topic = topicColor)
        // weight(1f) gives the text column whatever room is left after the avatar and the right
        // column, so long text is cut rather than the time.
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            BasicText(name, style = TetTheme.typography.chatName.copy(color = colors.textPrimary), maxLines = 1)
            BasicText(
                preview,
                style = TetTheme.typography.caption.copy(color = colors.textTertiary),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        Column(horizontalAlignment = Alignment.End, verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // An empty time string hides the time, and an unread count of 0 or below shows no
            // badge.
            if (time.isNotEmpty()) BasicText(time, style = TetTheme.typography.monoMicro.copy(color = colors.textTertiary))
            if (unread > 0) TetBadge(unread.toString(), variant = TetBadgeVariant.Count)
        }
    }
}

/**
 * Two sample cards. The first has an unread count, presence and a topic ring. The second has an
 * empty time, which shows the time slot hidden.
 */
@Composable
internal fun TetSavedThreadCardDemo() {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        TetSavedThreadCard("М, 22–25", "До завтра!", "12:40", onClick = {}, unread = 2, seed = "t1", online = true,
            topicColor = TetTheme.colors.topicChat, fullWidth = true)
        TetSavedThreadCard("Ж, 18–21", "Хорошо, договорились", "", onClick = {}, seed = "t2", fullWidth = true)
    }
}
