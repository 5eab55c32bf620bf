/*
 * Stores composable lambdas for the modal demo as fields of one object: two render TetModalDemo,
 * two are empty RowScope and ColumnScope content that draws nothing, and one lays out a pair of
 * demo buttons in a row.
 */
package online.galrozo.messenger.designsystem.components.feedback

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import online.galrozo.messenger.designsystem.components.forms.TetButton
import online.galrozo.messenger.designsystem.components.forms.TetButtonVariant

internal object ComposableSingletonsTetModalKt {
    internal var `lambda$-691501773`: @Composable RowScope.() -> Unit =
        @Composable {}

    internal var `lambda$909834105`: @Composable () -> Unit = @Composable {
        TetModalDemo()
    }

    internal var `lambda$-646169521`: @Composable ColumnScope.() -> Unit = @Composable {}

    internal var `lambda$-2094174111`: @Composable () -> Unit = @Composable {
        TetModalDemo()
    }

    /**
     * Both buttons take weight(1f), so they split the row's free width equally; the secondary one
     * comes first and the gradient one second.
     */
    internal var `lambda$-887217315`: @Composable RowScope.() -> Unit = @Composable {
        TetButton(
            text = "Отклонить",
            onClick = {},
            modifier = Modifier.weight(1f),
            variant = TetButtonVariant.Secondary,
        )
        TetButton(
            text = "Сохранить",
            onClick = {},
            modifier = Modifier.weight(1f),
            variant = TetButtonVariant.Gradient,
        )
    }
}
