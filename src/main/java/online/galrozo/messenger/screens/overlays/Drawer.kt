/*
 * Builds the side drawer overlay: a full-screen scrim that closes on tap, holding a fixed-width
 * panel with a user header, a balance card, navigation rows and an ad slot at the bottom.
 * AppDrawer only adds the scrim and hands every other argument to AppDrawerPanel. The panel turns
 * each row tap into a route string for onNav and has no close callback of its own. Colors,
 * spacing, shapes and sizes all come from TetTheme, so both light and dark themes restyle the
 * drawer.
 */
package online.galrozo.messenger.screens.overlays

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.DrawableResource
import online.galrozo.messenger.ads.AdBannerPlacement
import online.galrozo.messenger.ads.AdBannerSlot
import online.galrozo.messenger.designsystem.components.display.TetAvatar
import online.galrozo.messenger.designsystem.components.display.TetAvatarSize
import online.galrozo.messenger.designsystem.components.display.TetBadge
import online.galrozo.messenger.designsystem.components.display.TetBadgeVariant
import online.galrozo.messenger.designsystem.foundation.TetIcon
import online.galrozo.messenger.designsystem.foundation.TetIcons
import online.galrozo.messenger.designsystem.preview.PreviewDevice
import online.galrozo.messenger.designsystem.preview.DeviceFrame
import online.galrozo.messenger.designsystem.theme.TetTheme

/**
 * Any tap on the scrim outside the panel calls onClose. indication = null means no ripple is
 * shown. The remembered interaction source keeps one instance across recompositions.
 */
@Composable
fun AppDrawer(
    balance: Int,
    unread: Int,
    onClose: () -> Unit,
    onNav: (String) -> Unit,
    modifier: Modifier = Modifier,
    userId: String? = null,
    onCopyId: () -> Unit = {},
    adBannerVisible: Boolean = false,
) {
    val c = TetTheme.colors
    // The Box uses its default top-start alignment, so the panel sits against the start edge and
    // the rest of the scrim stays tappable.
    Box(
        modifier
            .fillMaxSize()
            .background(c.scrim)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClose,
            ),
    ) {
        AppDrawerPanel(
            balance = balance,
            unread = unread,
            onNav = onNav,
            userId = userId,
            onCopyId = onCopyId,
            adBannerVisible = adBannerVisible,
        )
    }
}

/**
 * The panel can be placed without the scrim. Because it gets no onClose, the caller decides
 * whether a navigation should also close the drawer.
 */
@Composable
fun AppDrawerPanel(
    balance: Int,
    unread: Int,
    onNav: (String) -> Unit,
    modifier: Modifier = Modifier,
    userId: String? = null,
    onCopyId: () -> Unit = {},
    adBannerVisible: Boolean = false,
) {
    val c = TetTheme.colors
    val s = TetTheme.spacing
    // Background and border come before windowInsetsPadding, so the surface extends under the
    // system bars while the content stays inset. The no-op clickable consumes taps inside the
    // panel so they never reach the scrim's onClose. fillMaxHeight gives the column the bounded
    // height that the weighted Spacer below needs.
    Column(
        modifier
            .fillMaxHeight()
            .width(TetTheme.size.drawerW)
            .background(c.surface1)
            .border(TetTheme.size.hairline, c.borderDefault, RoundedCornerShape(0.dp))
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = {})
            .windowInsetsPadding(WindowInsets.safeDrawing)
            .padding(horizontal = s.s4, vertical = s.s5),
    ) {
        // User identity header.
        Row(
            Modifier.fillMaxWidth().padding(bottom = s.s5),
            horizontalArrangement = Arrangement.spacedBy(s.s3),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The avatar seed, online flag and display name are fixed values, not derived from
            // userId.
            TetAvatar(size = TetAvatarSize.Lg, seed = "me", online = true)
            Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                BasicText("Некто", style = TetTheme.typography.chatName.copy(color = c.textPrimary), maxLines = 1)
                // With a null userId, only the plain label is shown and there is no copy action.
                // Otherwise the shortened id becomes a tap target that calls onCopyId. Any copying
                // is left to the caller.
                if (userId != null) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        BasicText(
                            "анонимно ·",
                            style = TetTheme.typography.chatStatus.copy(color = c.textTertiary),
                            maxLines = 1,
                        )
                        // Clip comes before clickable, so the touch area follows the rounded
                        // shape. Padding comes after it, so the padding is part of the tap target.
                        // shortId shortens, for example, "a1b2c3d4e5" (10 chars) to "a1b2…e5",
                        // while an 8-char id is shown whole.
                        BasicText(
                            "id ${shortId(userId)}",
                            modifier = Modifier
                                .clip(TetTheme.shapes.sm)
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                    onClick = onCopyId,
                                )
                                .padding(horizontal = 5.dp, vertical = 2.dp),
                            style = TetTheme.typography.chatStatus.copy(color = c.textSecondary),
                            maxLines = 1,
                        )
                    }
                } else {
                    BasicText("анонимно", style = TetTheme.typography.chatStatus.copy(color = c.textTertiary), maxLines = 1)
                }
            }
        }
        // Balance card.
        DrawerBalanceCard(
            balance = balance,
            onClick = { onNav("balance") },
            modifier = Modifier.padding(bottom = s.s4),
        )
        // Nav items.
        Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
            // Each row only reports a route string, here "search". The header avatar has no tap
            // action.
            DrawerItem(TetIcons.search, "Поиск", onClick = { onNav("search") })
            DrawerItem(TetIcons.sparkles, "Поделиться", onClick = { onNav("balance") })
            // The unread count appears as a badge on this row only. Zero or a negative value hides
            // it, because DrawerItem checks badge > 0.
            DrawerItem(TetIcons.bookmark, "Сохранённые переписки", onClick = { onNav("saved_list") }, badge = unread)
            DrawerItem(TetIcons.settings, "Настройки", onClick = { onNav("settings") })
            DrawerItem(TetIcons.shield, "Правила чата", onClick = { onNav("rules") })
            DrawerItem(TetIcons.info, "Поддержка", onClick = { onNav("support") })
        }
        // The weighted Spacer takes all leftover height, pushing the ad slot to the bottom of the
        // panel.
        Spacer(Modifier.weight(1f))
        // Visibility comes straight from adBannerVisible, which defaults to false. The slot keeps
        // full panel width.
        AdBannerSlot(
            placement = AdBannerPlacement.DrawerBottom,
            visible = adBannerVisible,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * The whole card is one tap target that calls onClick. The balance is printed as the raw Int with
 * no formatting, so 120 shows as "120 энергии" and a negative value keeps its minus sign.
 */
@Composable
private fun DrawerBalanceCard(balance: Int, onClick: () -> Unit, modifier: Modifier = Modifier) {
    val c = TetTheme.colors
    val cardShape = TetTheme.shapes.lg
    val tileShape = TetTheme.shapes.md
    Row(
        modifier
            .fillMaxWidth()
            .clip(cardShape)
            .background(c.surface2, cardShape)
            .border(TetTheme.size.hairline, c.borderSubtle, cardShape)
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
            .padding(TetTheme.spacing.s3),
        horizontalArrangement = Arrangement.spacedBy(TetTheme.spacing.s3),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A 36dp tile tinted with the token color at 14% alpha sits behind the same color at full
        // strength on the icon.
        Box(
            Modifier.size(36.dp).clip(tileShape).background(c.tokenColor.copy(alpha = 0.14f), tileShape),
            contentAlignment = Alignment.Center,
        ) {
            TetIcon(TetIcons.bolt, contentDescription = null, tint = c.tokenColor, size = 20.dp)
        }
        // weight(1f) gives the text column the remaining width, which keeps the chevron at the end
        // edge. maxLines = 1 stops a long balance from growing the card's height.
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            BasicText("Баланс", style = TetTheme.typography.caption.copy(color = c.textTertiary), maxLines = 1)
            BasicText(
                "$balance энергии",
                style = TetTheme.typography.chatName.copy(color = c.textPrimary, fontWeight = FontWeight.ExtraBold),
                maxLines = 1,
            )
        }
        TetIcon(TetIcons.chevron, contentDescription = null, tint = c.textTertiary, size = 18.dp)
    }
}

/**
 * Lays out an icon, a one-line label, an optional count badge and a chevron. The whole padded row
 * is the tap target, with no ripple.
 */
@Composable
private fun DrawerItem(
    icon: DrawableResource,
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    badge: Int = 0,
) {
    val c = TetTheme.colors
    Row(
        modifier
            .fillMaxWidth()
            .clip(TetTheme.shapes.md)
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 13.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TetIcon(icon, contentDescription = null, tint = c.textSecondary, size = 20.dp)
        // The weighted label fills the row, so badge and chevron line up at the end edge in every
        // row whatever the label length.
        BasicText(
            label,
            modifier = Modifier.weight(1f),
            style = TetTheme.typography.chatName.copy(color = c.textPrimary, fontWeight = FontWeight.SemiBold),
            maxLines = 1,
        )
        // The count is shown uncapped: 2 shows "2" and 150 shows "150".
        if (badge > 0) {
            TetBadge(text = badge.toString(), variant = TetBadgeVariant.Count)
        }
        TetIcon(TetIcons.chevron, contentDescription = null, tint = c.textTertiary, size = 18.dp)
    }
}

/** Compact display: first 4 + "…" + last 2. IDs of 8 characters or fewer are shown as-is. */
private fun shortId(id: String): String =
    if (id.length > 8) "${id.take(4)}…${id.takeLast(2)}" else id

/**
 * Preview with sample values. userId is omitted, so the header shows the plain label, and the ad
 * slot stays hidden by default.
 */
@Composable private fun AppDrawer_Phone_Light() = DeviceFrame(PreviewDevice.Phone, dark = false) {
    AppDrawer(balance = 120, unread = 2, onClose = {}, onNav = {})
}

/**
 * Same sample data as the light preview, framed with the dark theme.
 */
@Composable private fun AppDrawer_Phone_Dark() = DeviceFrame(PreviewDevice.Phone, dark = true) {
    AppDrawer(balance = 120, unread = 2, onClose = {}, onNav = {})
}
