package online.galrozo.messenger.gallery

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import online.galrozo.messenger.designsystem.components.forms.TetIconButton
import online.galrozo.messenger.designsystem.components.forms.TetIconButtonVariant
import online.galrozo.messenger.designsystem.components.forms.TetInput
import online.galrozo.messenger.designsystem.foundation.TetIcons

// Holds the composables for the gallery toolbar row and the message and name input column.
object ComposableSingletonsGalleryKt {
    val lambda_1824769676: @Composable () -> Unit = {
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
            // The first button passes no variant, so it shows the default style next to Brand,
            // Solid and Danger.
            TetIconButton(
                icon = TetIcons.menu,
                contentDescription = "Меню",
                onClick = {},
            )
            TetIconButton(
                icon = TetIcons.send,
                contentDescription = "Отправить",
                onClick = {},
                variant = TetIconButtonVariant.Brand,
            )
            TetIconButton(
                icon = TetIcons.settings,
                contentDescription = "Настройки",
                onClick = {},
                variant = TetIconButtonVariant.Solid,
            )
            TetIconButton(
                icon = TetIcons.flag,
                contentDescription = "Жалоба",
                onClick = {},
                variant = TetIconButtonVariant.Danger,
            )
        }
    }
    /**
     * remember keeps a and b across recompositions, so typed text survives redraws; b starts
     * prefilled so the name field shows a value beside its hint.
     */
    val lambda_113769621: @Composable () -> Unit = {
        var a by remember { mutableStateOf("") }
        var b by remember { mutableStateOf("Некто") }

        Column(modifier = Modifier.width(320.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            TetInput(
                value = a,
                onValueChange = { a = it },
                label = "Сообщение",
                placeholder = "Введите сообщение…",
                leadingIcon = TetIcons.smile,
            )
            TetInput(
                value = b,
                onValueChange = { b = it },
                label = "Имя",
                hint = "Это видно собеседнику",
            )
            // The value is fixed empty and changes are discarded, so this field always stays empty
            // and keeps showing its error.
            TetInput(
                value = "",
                onValueChange = {},
                label = "С ошибкой",
                error = "Поле обязательно",
            )
        }
    }
}
