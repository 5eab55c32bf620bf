/*
 * Shows a full-screen notice for an account restriction described by a BlockState, with an icon
 * badge, title, explanation, optional end time and one primary button at the bottom. BlocksScreen
 * asks blockVisuals for the icon, colours and default text of the state, then lets a non-blank
 * caller-supplied reason replace that default text. The end time, when given, is turned into local
 * text by formatUntil. Two demo composables fill in fixed arguments, and the frame functions at
 * the end wrap them in DeviceFrame for phone, tablet and browser sizes in light or dark mode.
 */
package online.galrozo.messenger.screens.app

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlin.time.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.number
import kotlinx.datetime.toLocalDateTime
import online.galrozo.messenger.designsystem.components.forms.TetButton
import online.galrozo.messenger.designsystem.components.forms.TetButtonSize
import online.galrozo.messenger.designsystem.components.forms.TetButtonVariant
import online.galrozo.messenger.designsystem.components.layout.TetIconBadge
import online.galrozo.messenger.designsystem.foundation.TetIcons
import online.galrozo.messenger.designsystem.preview.DeviceFrame
import online.galrozo.messenger.designsystem.preview.PreviewDevice
import online.galrozo.messenger.designsystem.theme.TetTheme
import online.galrozo.messenger.model.BlockState

@Composable
fun BlocksScreen(
    state: BlockState,
    onPrimary: () -> Unit,
    reason: String? = null,
    until: Instant? = null,
    modifier: Modifier = Modifier,
) {
    val colors = TetTheme.colors
    val spacing = TetTheme.spacing
    // Looked up on every recomposition from the current theme, so the colours follow a light or
    // dark theme switch.
    val v = blockVisuals(state)
    // A null, empty or whitespace-only reason such as "  " falls back to the state's built-in
    // explanation, so the screen never shows a blank explanation line.
    val explanation = (reason?.takeIf { it.isNotBlank() }) ?: v.explanation
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(colors.bgBase),
        contentAlignment = Alignment.TopStart,
    ) {
        // The column fills the Box and scrolls, so long text stays reachable on small screens. The
        // button below is a sibling in the same Box, aligned to its bottom, so it is drawn over
        // the lower part of the column rather than after it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = spacing.s6),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The state title doubles as the badge's accessibility description, so the icon is
            // announced with the same text as the heading under it.
            TetIconBadge(
                icon = v.icon,
                contentDescription = state.title,
                boxSize = 72.dp,
                iconSize = 32.dp,
                tint = v.accent,
                background = v.accentSoft,
            )
            BasicText(
                text = state.title,
                modifier = Modifier.padding(top = spacing.s6),
                style = TetTheme.typography.h2.copy(
                    color = colors.textPrimary,
                    textAlign = TextAlign.Center,
                ),
            )
            BasicText(
                text = explanation,
                modifier = Modifier
                    .widthIn(max = 320.dp)
                    .padding(top = spacing.s3),
                style = TetTheme.typography.body.copy(
                    color = colors.textSecondary,
                    textAlign = TextAlign.Center,
                ),
            )
            // The end-time line is added only when an Instant is passed. A reason without an end
            // time shows just the explanation.
            if (until != null) {
                BasicText(
                    text = until.formatUntil(),
                    modifier = Modifier
                        .widthIn(max = 320.dp)
                        .padding(top = spacing.s2),
                    style = TetTheme.typography.body.copy(
                        color = colors.textPrimary,
                        textAlign = TextAlign.Center,
                    ),
                )
            }
        }
        // The Vpn state gets its own button label and every other state shares one. The click
        // always goes to onPrimary, and the caller decides what each state's button does.
        TetButton(
            text = if (state == BlockState.Vpn) "Обновить" else "Понятно",
            onClick = onPrimary,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(horizontal = spacing.s5, vertical = spacing.s6),
            variant = TetButtonVariant.Primary,
            size = TetButtonSize.Lg,
            fullWidth = true,
        )
    }
}

/**
 * Composable only because it reads TetTheme.colors. The when is an expression with no else branch,
 * so any new BlockState value must get a branch here before the code compiles.
 */
@Composable
private fun blockVisuals(state: BlockState): BlockVisuals {
    val colors = TetTheme.colors
    return when (state) {
        BlockState.Warning -> BlockVisuals(
            icon = TetIcons.flag,
            accent = colors.warning,
            accentSoft = colors.warningSoft,
            explanation = "У вас есть жалобы. Соблюдайте правила, иначе доступ ограничат.",
        )
        BlockState.TempBan -> BlockVisuals(
            icon = TetIcons.shield,
            accent = colors.danger,
            accentSoft = colors.dangerSoft,
            explanation = "Доступ временно ограничен. Попробуйте позже.",
        )
        BlockState.PermBan -> BlockVisuals(
            icon = TetIcons.shield,
            accent = colors.danger,
            accentSoft = colors.dangerSoft,
            explanation = "Аккаунт заблокирован за нарушение правил.",
        )
        BlockState.Vpn -> BlockVisuals(
            icon = TetIcons.wifi,
            accent = colors.warning,
            accentSoft = colors.warningSoft,
            explanation = "Похоже, вы используете VPN. Отключите его, чтобы продолжить.",
        )
        BlockState.TopicLimited -> BlockVisuals(
            icon = TetIcons.lock,
            accent = colors.info,
            accentSoft = colors.infoSoft,
            explanation = "Доступ к этой теме ограничен.",
        )
    }
}

/**
 * Formats as day.month.year, hour:minute after a fixed prefix, with every field except the year
 * padded to two digits, e.g. 7 becomes "07" and 12 stays "12".
 */
private fun Instant.formatUntil(): String {
    fun pad(n: Int): String = n.toString().padStart(2, '0')
    // Converted in the device's current default time zone, so the same Instant can show a
    // different day or hour on devices in other zones.
    val dt = toLocalDateTime(TimeZone.currentSystemDefault())
    return "до ${pad(dt.day)}.${pad(dt.month.number)}.${dt.year}, ${pad(dt.hour)}:${pad(dt.minute)}"
}

/**
 * Uses only the required arguments, so it shows the Warning state's default explanation and no end
 * time.
 */
@Composable
internal fun BlocksScreenDemo() {
    BlocksScreen(state = BlockState.Warning, onPrimary = {})
}

/**
 * Passes both a reason and an end time, so the custom explanation and the formatted end-time line
 * both appear.
 */
@Composable
internal fun BlocksScreenTempBanDemo() {
    BlocksScreen(
        state = BlockState.TempBan,
        onPrimary = {},
        reason = "Оскорбления в адрес собеседника.",
        until = Instant.fromEpochSeconds(1_784_560_800),
    )
}

/**
 * Each wrapper below picks a device frame and a dark flag and renders one of the two demos inside
 * it.
 */
@Composable
private fun BlocksScreen_Phone_Light() = DeviceFrame(PreviewDevice.Phone, dark = false) {
    BlocksScreenDemo()
}

@Composable
private fun BlocksScreen_Phone_Dark() = DeviceFrame(PreviewDevice.Phone, dark = true) {
    BlocksScreenDemo()
}

@Composable
private fun BlocksScreen_Tablet() = DeviceFrame(PreviewDevice.Tablet, dark = true) {
    BlocksScreenDemo()
}

@Composable
private fun BlocksScreen_Browser() = DeviceFrame(PreviewDevice.Browser, dark = true) {
    BlocksScreenDemo()
}

@Composable
private fun BlocksScreen_TempBan_Phone_Light() = DeviceFrame(PreviewDevice.Phone, dark = false) {
    BlocksScreenTempBanDemo()
}

@Composable
private fun BlocksScreen_TempBan_Phone_Dark() = DeviceFrame(PreviewDevice.Phone, dark = true) {
    BlocksScreenTempBanDemo()
}
