/*
 * Renders a settings screen with a theme switch, profile gender and age pickers, and a static
 * about block. All values are hoisted: the screen only reads `darkTheme`, `gender` and `ageRange`
 * and reports changes through callbacks. The only state it owns is two flags that decide which
 * bottom sheet is open. Tapping a profile row sets its flag, the sheet reports a pick through the
 * caller's callback and then clears the flag. `SettingRow`, `ChevronTrailing` and `RowDivider`
 * build the card rows, and `SettingsScreenDemo` wires local state so the previews run
 * interactively.
 */
package online.galrozo.messenger.screens.app

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import online.galrozo.messenger.designsystem.components.feedback.TetBottomSheet
import online.galrozo.messenger.designsystem.components.feedback.TetBottomSheetItem
import online.galrozo.messenger.designsystem.components.forms.TetSwitch
import online.galrozo.messenger.designsystem.components.layout.TetAppBar
import online.galrozo.messenger.designsystem.components.layout.TetCard
import online.galrozo.messenger.designsystem.components.layout.TetSectionLabel
import online.galrozo.messenger.designsystem.foundation.TetIcon
import online.galrozo.messenger.designsystem.foundation.TetIcons
import online.galrozo.messenger.designsystem.preview.PreviewDevice
import online.galrozo.messenger.designsystem.preview.DeviceFrame
import online.galrozo.messenger.designsystem.theme.TetTheme
import online.galrozo.messenger.model.AgeRanges
import online.galrozo.messenger.model.Gender
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.ui.tooling.preview.Preview

/**
 * Cards use zero content padding so that each `SettingRow` supplies its own 16/14 dp inset and
 * `RowDivider` can span the card's full width.
 */
private val PaddingZero = PaddingValues(0.dp)

/**
 * Экран настроек: тема оформления, пол и возраст профиля, сведения о сервисе.
 */
@Composable
public fun SettingsScreen(
    darkTheme: Boolean,
    onToggleTheme: () -> Unit,
    onBack: () -> Unit,
    gender: Gender = Gender.Any,
    ageRange: String? = null,
    onGenderChange: (Gender) -> Unit = {},
    onAgeChange: (String?) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    val colors = TetTheme.colors
    val spacing = TetTheme.spacing

    // These flags are remembered locally and are not hoisted, so an open sheet is tied to this
    // composition; both start closed.
    var genderSheetOpen by remember { mutableStateOf(false) }
    var ageSheetOpen by remember { mutableStateOf(false) }

    // The sheets are emitted after the column inside this `Box`, so they are drawn above the
    // screen content.
    Box(modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
    Column(Modifier.fillMaxSize().background(colors.bgBase)) {
        TetAppBar(title = "Настройки", navigationIcon = TetIcons.back, onNavigationClick = onBack)

        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(spacing.s4),
            verticalArrangement = Arrangement.spacedBy(spacing.s5),
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(spacing.s2)) {
                TetSectionLabel("Оформление")
                TetCard(contentPadding = PaddingZero) {
                    // The switch ignores the boolean it is given and calls `onToggleTheme`, so the
                    // caller must flip its own state. If the caller does not, the switch and the
                    // sun/moon icon stay as `darkTheme` says.
                    SettingRow(
                        icon = if (darkTheme) TetIcons.moon else TetIcons.sun,
                        title = "Тёмная тема",
                        trailing = {
                            TetSwitch(checked = darkTheme, onCheckedChange = { onToggleTheme() })
                        },
                    )
                }
            }

            Column(verticalArrangement = Arrangement.spacedBy(spacing.s2)) {
                TetSectionLabel("Профиль")
                TetCard(contentPadding = PaddingZero) {
                    SettingRow(
                        icon = TetIcons.user,
                        title = "Пол",
                        sub = gender.label,
                        onClick = { genderSheetOpen = true },
                        trailing = { ChevronTrailing() },
                    )
                    RowDivider()
                    // A null `ageRange` shows the same label as the sheet's "unset" item, so both
                    // places read alike.
                    SettingRow(
                        icon = TetIcons.info,
                        title = "Возраст",
                        sub = ageRange ?: "Не указан",
                        onClick = { ageSheetOpen = true },
                        trailing = { ChevronTrailing() },
                    )
                }
            }

            Column(verticalArrangement = Arrangement.spacedBy(spacing.s2)) {
                TetSectionLabel("О сервисе")
                TetCard(contentPadding = PaddingZero) {
                    // Rows without `onClick` or `trailing` are inert, with no ripple and no
                    // chevron.
                    SettingRow(icon = TetIcons.mute, title = "Приватность")
                    RowDivider()
                    SettingRow(
                        icon = TetIcons.shield,
                        title = "Онлайн-соотечественники",
                        sub = "v2.1.4 · Студия Пример",
                    )
                }
            }
        }
    }

    // On a pick, the caller is notified first and the sheet then closes. Dismissing through
    // `onClose` closes it without touching the selected gender.
    if (genderSheetOpen) {
        GenderSheet(
            current = gender,
            onSelect = { onGenderChange(it); genderSheetOpen = false },
            onClose = { genderSheetOpen = false },
        )
    }
    if (ageSheetOpen) {
        AgeSheet(
            current = ageRange,
            onSelect = { onAgeChange(it); ageSheetOpen = false },
            onClose = { ageSheetOpen = false },
        )
    }
}
}

@Composable
private fun GenderSheet(
    current: Gender,
    onSelect: (Gender) -> Unit,
    onClose: () -> Unit,
) {
    val colors = TetTheme.colors
    TetBottomSheet(onClose = onClose, title = "Пол") {
        // Items follow the enum's declaration order. Only the entry equal to `current` gets a
        // check icon, and every other item passes a null trailing slot.
        Gender.entries.forEach { g ->
            TetBottomSheetItem(
                text = g.label,
                onClick = { onSelect(g) },
                trailing = if (g == current) {
                    { TetIcon(TetIcons.check, null, size = 20.dp, tint = colors.textPrimary) }
                } else null,
            )
        }
    }
}

@Composable
private fun AgeSheet(
    current: String?,
    onSelect: (String?) -> Unit,
    onClose: () -> Unit,
) {
    val colors = TetTheme.colors
    TetBottomSheet(onClose = onClose, title = "Возраст") {
        // Ranges are matched by string equality. If `current` is a non-null string that is absent
        // from `AgeRanges.all`, no item is checked, not even "Не указан".
        AgeRanges.all.forEach { range ->
            TetBottomSheetItem(
                text = range,
                onClick = { onSelect(range) },
                trailing = if (range == current) {
                    { TetIcon(TetIcons.check, null, size = 20.dp, tint = colors.textPrimary) }
                } else null,
            )
        }
        // This extra last item lets the user clear the age by sending null. It is checked only
        // when `current` is null.
        TetBottomSheetItem(
            text = "Не указан",
            onClick = { onSelect(null) },
            trailing = if (current == null) {
                { TetIcon(TetIcons.check, null, size = 20.dp, tint = colors.textPrimary) }
            } else null,
        )
    }
}

@Composable
internal fun SettingRow(
    icon: DrawableResource,
    title: String,
    modifier: Modifier = Modifier,
    sub: String? = null,
    onClick: (() -> Unit)? = null,
    trailing: (@Composable () -> Unit)? = null,
) {
    val colors = TetTheme.colors
    // Applying `clickable` before `padding` makes the padded area part of the tap and ripple
    // target, so the whole row responds, not just its text.
    val clickable = if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier
    Row(
        modifier.fillMaxWidth()
            .then(clickable)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TetIcon(icon, null, size = 20.dp, tint = colors.textSecondary)
        // The weighted text column takes all leftover width, which pushes the optional trailing
        // content to the row's end edge.
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            BasicText(title, style = TetTheme.typography.chatName.copy(color = colors.textPrimary))
            if (sub != null) {
                BasicText(sub, style = TetTheme.typography.caption.copy(color = colors.textTertiary))
            }
        }
        // With no trailing content, the text column still fills the row because of its weight.
        trailing?.invoke()
    }
}

@Composable
internal fun ChevronTrailing() {
    TetIcon(TetIcons.chevron, null, size = 18.dp, tint = TetTheme.colors.textTertiary)
}

@Composable
internal fun RowDivider() {
    // Because the card padding is zero, this line of `TetTheme.size.hairline` height runs edge to
    // edge between rows.
    Box(Modifier.fillMaxWidth().height(TetTheme.size.hairline).background(TetTheme.colors.borderSubtle))
}

/**
 * The previews render the same interactive demo inside device frames. Only the phone has a light
 * variant, and the tablet and browser frames are dark.
 */
@Preview
@Composable
private fun SettingsScreen_Phone_Light() = DeviceFrame(PreviewDevice.Phone, dark = false) { SettingsScreenDemo() }

@Preview
@Composable
private fun SettingsScreen_Phone_Dark() = DeviceFrame(PreviewDevice.Phone, dark = true) { SettingsScreenDemo() }

@Preview
@Composable
private fun SettingsScreen_Tablet() = DeviceFrame(PreviewDevice.Tablet, dark = true) { SettingsScreenDemo() }

@Preview
@Composable
private fun SettingsScreen_Browser() = DeviceFrame(PreviewDevice.Browser, dark = true) { SettingsScreenDemo() }

@Composable
internal fun SettingsScreenDemo() {
    // The demo starts dark, with `Gender.Any` and no age, matching the screen's own defaults
    // except for the theme. Each callback writes straight back into this local state, and `onBack`
    // does nothing.
    var dark by remember { mutableStateOf(true) }
    var gender by remember { mutableStateOf(Gender.Any) }
    var ageRange by remember { mutableStateOf<String?>(null) }
    SettingsScreen(
        darkTheme = dark,
        onToggleTheme = { dark = !dark },
        onBack = {},
        gender = gender,
        ageRange = ageRange,
        onGenderChange = { gender = it },
        onAgeChange = { ageRange = it },
    )
}
