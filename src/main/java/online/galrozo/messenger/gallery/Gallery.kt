package online.galrozo.messenger.gallery

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import online.galrozo.messenger.designsystem.components.feedback.TetToast
import online.galrozo.messenger.designsystem.components.feedback.TetToastVariant
import online.galrozo.messenger.designsystem.components.forms.TetSegmentOption
import online.galrozo.messenger.designsystem.components.forms.TetSegmented

// Gallery preview composables: a gender segmented selector kept in local
// state, and a column of sample toasts.

@Composable
internal fun genderSegmentPreview() {
    // The initial value "any" matches the first option's key, so the preview opens with that
    // segment selected. remember keeps the choice across recompositions.
    var v by remember { mutableStateOf("any") }
    Box(modifier = Modifier.width(320.dp), contentAlignment = Alignment.TopStart) {
        // The shown selection is read from v, and onValueChange writes the picked key back into
        // it, so tapping a segment changes the state.
        TetSegmented(
            options = listOf(
                TetSegmentOption("any", "Некто"),
                TetSegmentOption("m", "Мужской"),
                TetSegmentOption("f", "Женский"),
            ),
            value = v,
            onValueChange = { v = it },
        )
    }
}

@Composable
internal fun savedToastsPreview() {
    // Shows one toast per variant (Info, Success, Error), spaced 10dp apart.
    Column(verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start) {
        TetToast("Предложение сохранить переписку отправлено", variant = TetToastVariant.Info)
        TetToast("+5 токенов зачислено за просмотр", variant = TetToastVariant.Success)
        TetToast("Один из собеседников отклонил сохранение", variant = TetToastVariant.Error)
    }
}
