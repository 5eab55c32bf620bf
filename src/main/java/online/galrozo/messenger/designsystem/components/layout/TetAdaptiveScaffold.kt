/*
 * Places a navigation drawer beside or over the screen content depending on the available width,
 * and includes preview samples that exercise both modes. The scaffold measures its own bounds and
 * asks tetDrawerPermanent whether the drawer should stay docked. If it should, the panel sits in a
 * row to the left of the content. Otherwise the content fills the box and the panel slides in
 * above a scrim that dismisses it. The caller owns the open flag, and the content lambda is told
 * which mode was chosen.
 */
package online.galrozo.messenger.designsystem.components.layout

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import online.galrozo.messenger.designsystem.foundation.TetIcons
import online.galrozo.messenger.designsystem.foundation.tetContentMax
import online.galrozo.messenger.designsystem.foundation.tetDrawerPermanent
import online.galrozo.messenger.designsystem.preview.DeviceFrame
import online.galrozo.messenger.designsystem.preview.PreviewDevice
import online.galrozo.messenger.designsystem.theme.TetTheme
import online.galrozo.messenger.designsystem.theme.tetDrawerEnter
import online.galrozo.messenger.designsystem.theme.tetDrawerExit
import online.galrozo.messenger.designsystem.theme.tetScrimEnter
import online.galrozo.messenger.designsystem.theme.tetScrimExit
import org.jetbrains.compose.ui.tooling.preview.Preview

@Composable
fun TetAdaptiveScaffold(
    drawerPanel: @Composable () -> Unit,
    drawerOpen: Boolean,
    onDismissDrawer: () -> Unit,
    modifier: Modifier = Modifier,
    fillContent: Boolean = false,
    content: @Composable (permanentDrawer: Boolean) -> Unit,
) {
    val colors = TetTheme.colors
    BoxWithConstraints(modifier.fillMaxSize()) {
        // The check uses the scaffold's full width, so the mode follows window resizes. In this
        // branch drawerOpen and onDismissDrawer are never read.
        if (tetDrawerPermanent(maxWidth)) {
            Row(Modifier.fillMaxSize()) {
                drawerPanel()
                // This inner BoxWithConstraints measures only the width left after the drawer
                // panel, so tetContentMax is computed from that remainder, not from the whole
                // window.
                BoxWithConstraints(Modifier.weight(1f).fillMaxHeight()) {
                    // With fillContent false, the content is pinned top-centre and capped at the
                    // tetContentMax width. With true, it stretches across the whole remaining
                    // area.
                    val column = if (fillContent) Modifier else Modifier
                        .align(Alignment.TopCenter)
                        .widthIn(max = tetContentMax(maxWidth))
                    Box(column.fillMaxSize()) { content(true) }
                }
            }
        } else {
            Box(Modifier.fillMaxSize()) {
                content(false)
                // Box draws later children on top, so the order matters: content, then scrim, then
                // drawer. The drawer stays above the scrim, and a tap outside the panel lands on
                // the scrim.
                AnimatedVisibility(
                    visible = drawerOpen,
                    modifier = Modifier.fillMaxSize(),
                    enter = tetScrimEnter,
                    exit = tetScrimExit,
                ) {
                    // The source is remembered so it survives recomposition. Together with
                    // indication = null, the scrim takes taps without a ripple and only reports
                    // them through onDismissDrawer.
                    val interaction = remember { MutableInteractionSource() }
                    Box(
                        Modifier
                            .fillMaxSize()
                            .background(colors.scrim)
                            .clickable(interactionSource = interaction, indication = null, onClick = onDismissDrawer),
                    )
                }
                // The panel is aligned top-start so it appears at its own width on the leading
                // edge instead of filling the box as the scrim does.
                AnimatedVisibility(
                    visible = drawerOpen,
                    enter = tetDrawerEnter,
                    exit = tetDrawerExit,
                    modifier = Modifier.align(Alignment.TopStart),
                ) { drawerPanel() }
            }
        }
    }
}

// region Preview sample contents and matrix -------------------------------

@Composable
internal fun DemoPanel() {
    // Sample drawer panel with the theme's fixed drawer width, a title and a few static entries.
    val colors = TetTheme.colors
    Column(
        Modifier
            .fillMaxHeight()
            .width(TetTheme.size.drawerW)
            .background(colors.surface1)
            .padding(TetTheme.spacing.s5),
        verticalArrangement = Arrangement.spacedBy(TetTheme.spacing.s3),
    ) {
        BasicText("Меню", style = TetTheme.typography.appBarTitle.copy(color = colors.textPrimary))
        listOf("Сохранённые", "Настройки", "Правила чата", "Поддержка").forEach {
            BasicText(it, style = TetTheme.typography.body.copy(color = colors.textSecondary))
        }
    }
}

@Composable
private fun DemoContent(permanent: Boolean, onMenu: () -> Unit) {
    val colors = TetTheme.colors
    Column(Modifier.fillMaxSize().background(colors.bgBase)) {
        // The navigation icon is dropped when the drawer is permanent, because the panel is
        // already visible and there is nothing to open.
        TetAppBar(
            title = "Мэтч",
            navigationIcon = if (permanent) null else TetIcons.menu,
            onNavigationClick = onMenu,
        )
        Box(Modifier.fillMaxSize().padding(TetTheme.spacing.s5)) {
            BasicText(
                if (permanent) "Меню закреплено слева" else "Меню открывается бургером",
                style = TetTheme.typography.body.copy(color = colors.textSecondary),
            )
        }
    }
}

@Composable
internal fun TetAdaptiveScaffoldDemo(initialOpen: Boolean = false) {
    // Holds the open flag that the scaffold only reads. The app bar's menu button sets it, and a
    // scrim tap clears it.
    var open by remember { mutableStateOf(initialOpen) }
    TetAdaptiveScaffold(
        drawerPanel = { DemoPanel() },
        drawerOpen = open,
        onDismissDrawer = { open = false },
    ) { permanent -> DemoContent(permanent, onMenu = { open = true }) }
}

/**
 * The phone previews start with the drawer open to show the overlay and scrim. The tablet and
 * browser previews keep the default closed state.
 */
@Preview @Composable private fun TetAdaptiveScaffold_Phone_Light() =
    DeviceFrame(PreviewDevice.Phone, dark = false, true) { TetAdaptiveScaffoldDemo(initialOpen = true) }

@Preview @Composable private fun TetAdaptiveScaffold_Phone_Dark() =
    DeviceFrame(PreviewDevice.Phone, dark = true, true) { TetAdaptiveScaffoldDemo(initialOpen = true) }

@Preview @Composable private fun TetAdaptiveScaffold_Tablet() =
    DeviceFrame(PreviewDevice.Tablet, dark = true, true) { TetAdaptiveScaffoldDemo() }

@Preview @Composable private fun TetAdaptiveScaffold_Browser() =
    DeviceFrame(PreviewDevice.Browser, dark = true, true) { TetAdaptiveScaffoldDemo() }

// endregion
