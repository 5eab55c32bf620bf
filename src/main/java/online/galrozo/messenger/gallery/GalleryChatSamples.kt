/*
 * Three parameterless composables, each a Column of design-system components filled with fixed
 * literal data, so every call renders the same content. None keeps state or takes callbacks. The
 * Column arrangement sets the gaps between components, and Alignment.Start pins all of them to the
 * left edge, so any side placement is left to the components themselves.
 */
package online.galrozo.messenger.gallery

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import online.galrozo.messenger.designsystem.components.display.TetBubbleDirection
import online.galrozo.messenger.designsystem.components.display.TetBubbleStatus
import online.galrozo.messenger.designsystem.components.display.TetMessageBubble
import online.galrozo.messenger.designsystem.components.display.TetOnlineCounter
import online.galrozo.messenger.designsystem.components.display.TetTypingIndicator

// Gallery preview bodies: a column of chat message bubbles, typing indicators,
// and online counters.
@Composable
internal fun bubblesSample() {
    // The fixed 320.dp width keeps the bubbles' layout independent of whatever width the gallery
    // host offers.
    Column(
        modifier = Modifier.width(320.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The In, Out, In order with rising times makes a short exchange, so both bubble
        // directions appear in one sample.
        TetMessageBubble(
            text = "привет 👋 как настроение?",
            direction = TetBubbleDirection.In,
            time = "21:04",
        )
        // Only the outgoing bubble passes a status; the incoming ones leave it at its default.
        TetMessageBubble(
            text = "отлично! ты откуда?",
            direction = TetBubbleDirection.Out,
            time = "21:04",
            status = TetBubbleStatus.Read,
        )
        TetMessageBubble(
            text = "из Питера, а ты?",
            direction = TetBubbleDirection.In,
            time = "21:05",
        )
    }
}

/**
 * Has no width modifier, so the column takes the width of its widest indicator within what the
 * parent allows.
 */
@Composable
internal fun typingSample() {
    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The no-argument call shows the default next to the custom-text variant below.
        TetTypingIndicator()
        TetTypingIndicator(label = "Собеседник печатает…")
    }
}

@Composable
internal fun onlineCounterSample() {
    // Uses 12.dp gaps, against 4.dp for the bubbles and 10.dp for the typing indicators.
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The count is passed as a plain Int, and TetOnlineCounter decides how 8421 is formatted.
        TetOnlineCounter(count = 8421, label = "человек в чате")
        // The same count as above, so the pulse flag and label are the only visible differences.
        TetOnlineCounter(count = 8421, label = "онлайн", pill = true)
    }
}
