package online.galrozo.messenger.gallery

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import online.galrozo.messenger.designsystem.components.feedback.TetBottomSheet
import online.galrozo.messenger.designsystem.components.feedback.TetModal
import online.galrozo.messenger.designsystem.components.forms.TetButton
import online.galrozo.messenger.designsystem.components.forms.TetButtonVariant
import online.galrozo.messenger.designsystem.foundation.TetIcons
import online.galrozo.messenger.designsystem.theme.TetTheme

/**
 * Модалка «Сохранить переписку?» поверх фона приложения.
 */
private val SaveChatModalDemo: @Composable () -> Unit = {
  Box(Modifier.fillMaxSize().background(TetTheme.colors.bgBase)) {
    // The actions use weight modifiers, so this slot must run in a layout scope that provides
    // weight. The dismiss and click callbacks are empty, so the demo only shows layout.
    TetModal(
      onDismiss = {},
      title = "Сохранить переписку?",
      text = "Собеседник предлагает сохранить переписку — она появится в «Сохранённых» у вас обоих.",
      icon = TetIcons.heart,
      actions = {
        TetButton("Отклонить", {}, Modifier.weight(1f), TetButtonVariant.Ghost)
        TetButton("Принять", {}, Modifier.weight(1f), TetButtonVariant.Gradient)
      },
    )
  }
}

/**
 * Bottom sheet «Завершить диалог?» поверх фона приложения.
 */
private val EndDialogSheetDemo: @Composable () -> Unit = {
  Box(Modifier.fillMaxSize().background(TetTheme.colors.bgBase)) {
    // This also has an empty dismiss callback and empty button actions.
    TetBottomSheet(
      onDismiss = {},
      title = "Завершить диалог?",
    ) {
      Text(
        "Сообщения удалятся со всех ваших устройств.",
        style = TetTheme.typography.bodyMedium,
        color = TetTheme.colors.textSecondary,
      )
      // The buttons get their own Row so that weight splits the sheet's width between them. With
      // equal 1f weights, each button takes half of what is left after the single 10dp gap.
      Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        TetButton("Отмена", {}, Modifier.weight(1f), TetButtonVariant.Ghost)
        TetButton("Завершить", {}, Modifier.weight(1f), TetButtonVariant.Gradient)
      }
    }
  }
}
