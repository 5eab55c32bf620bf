/*
 * Builds fixed gallery previews of design-system components, each stored as a composable lambda on
 * one object: a row of icon buttons, a column of text inputs, saved-thread cards from sample data,
 * an app bar, and two overlays. Every click handler is empty, so these previews only show how the
 * components look. Only inputColumn keeps mutable state, through remember. balanceAction is
 * private and appears on screen only through the actions slot of appBarBox.
 */
package online.galrozo.messenger.gallery

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import online.galrozo.messenger.designsystem.components.display.TetSavedThreadCard
import online.galrozo.messenger.designsystem.components.forms.TetIconButton
import online.galrozo.messenger.designsystem.components.forms.TetIconButtonVariant
import online.galrozo.messenger.designsystem.components.forms.TetInput
import online.galrozo.messenger.designsystem.components.layout.TetAppBar
import online.galrozo.messenger.designsystem.foundation.TetIcons
import online.galrozo.messenger.designsystem.theme.TetTheme
import online.galrozo.messenger.model.SampleData
import online.galrozo.messenger.screens.overlays.AppDrawer
import online.galrozo.messenger.screens.overlays.EndSheet

// Holds the composables for the gallery toolbar row and the message and name input column.

// This part of the gallery's composable lambdas covers the saved threads column,
// the top bar with its menu icon, and the trailing balance action of that bar.

// Composable lambdas: one lays out the app drawer over the search backdrop,
// the other lays out the end sheet over the dialog backdrop.
internal object ComposableSingletonsGalleryKt {
    /**
     * Lays out four buttons 10.dp apart and aligned to the top, so each button variant can be
     * compared side by side.
     */
    val iconButtonRow: @Composable () -> Unit = {
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
            // This button passes no variant, so it shows whatever default TetIconButton applies;
            // the next three set Brand, Solid and Danger.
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
     * remember keeps message and name across recompositions, so typed text survives redraws; name
     * starts prefilled so the name field shows a value beside its hint.
     */
    val inputColumn: @Composable () -> Unit = {
        var message by remember { mutableStateOf("") }
        var name by remember { mutableStateOf("Некто") }

        Column(modifier = Modifier.width(320.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // Edits write back through onValueChange into the remembered state, which feeds value
            // on the next recomposition; without that write the field would keep showing its old
            // text.
            TetInput(
                value = message,
                onValueChange = { message = it },
                label = "Сообщение",
                placeholder = "Введите сообщение…",
                leftIcon = TetIcons.smile,
            )
            TetInput(
                value = name,
                onValueChange = { name = it },
                label = "Имя",
                hint = "Это видно собеседнику",
            )
            // This field is bound to a constant and its onValueChange does nothing, so typing
            // never changes it; its error text previews the error state.
            TetInput(
                value = "",
                onValueChange = {},
                label = "С ошибкой",
                error = "Поле обязательно",
            )
        }
    }

    /**
     * The RowScope receiver matches the type of TetAppBar's actions slot, which is what lets
     * appBarBox pass this lambda as actions.
     */
    private val balanceAction: @Composable RowScope.() -> Unit = {
        TetIconButton(
            icon = TetIcons.coin, contentDescription = "Баланс",
            onClick = {  }
        )
    }

    /**
     * Emits one card per entry of SampleData.savedThreads, in list order, with 8.dp between cards;
     * an empty list gives an empty column.
     */
    val savedThreadsColumn: @Composable () -> Unit = {
        Column(
            modifier = Modifier.width(360.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            content = {
                SampleData.savedThreads.forEach { thread ->
                    // Threads with a topic get the topic accent colour
                    val topicColor = if (thread.topic == null) null else TetTheme.colors.topicChat
                    // The fourth positional argument is the empty click handler. topicColor is
                    // null for a thread with no topic; any non-null topic gets
                    // TetTheme.colors.topicChat.
                    TetSavedThreadCard(
                        thread.name, thread.preview, thread.time,
                        {  }, unread = thread.unread, seed = thread.seed, online = thread.online,
                        topicColor = topicColor
                    )
                }
            }
        )
    }

    /**
     * The fixed 390.dp width sets how much room the title, the menu icon and the balance action
     * share.
     */
    val appBarBox: @Composable () -> Unit = {
        Box(
            modifier = Modifier.width(390.dp), content = {
                TetAppBar(
                    title = "Мэтч", navigationIcon = TetIcons.menu,
                    onNavigationClick = {  },
                    actions = balanceAction
                )
            }
        )
    }


    /**
     * The Box fills the space it is given and pins both children to the top start corner.
     */
    val drawerOverlay: @Composable () -> Unit = {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // Drawn first, so the drawer, as the later child of the Box, is drawn on top of this
            // backdrop.
            staticSearchBackdrop()
            // Balance and unread are fixed sample numbers. remember keeps the same no-op lambdas
            // across recompositions, and onNav ignores the String it receives.
            AppDrawer(
                balance = 50,
                unread = 2,
                onClose = remember { {} },
                onNav = remember { { _: String -> } },
            )
        }
    }
    /**
     * Uses the same stacking as drawerOverlay, with a different backdrop and sheet.
     */
    val endSheetOverlay: @Composable () -> Unit = {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // Drawn before EndSheet, so the sheet is drawn over it.
            staticDialogBackdrop()
            // All three callbacks are remembered no-ops, so the sheet's buttons do nothing here.
            EndSheet(
                onClose = remember { {} },
                onSave = remember { {} },
                onEnd = remember { {} },
            )
        }
    }
}
