package online.galrozo.messenger.designsystem.foundation

import galrozo.shared.generated.resources.Res
import galrozo.shared.generated.resources.ic_alert
import galrozo.shared.generated.resources.ic_avatar_mask
import galrozo.shared.generated.resources.ic_back
import galrozo.shared.generated.resources.ic_bell
import galrozo.shared.generated.resources.ic_bolt
import galrozo.shared.generated.resources.ic_bookmark
import galrozo.shared.generated.resources.ic_check
import galrozo.shared.generated.resources.ic_check_double
import galrozo.shared.generated.resources.ic_chevron
import galrozo.shared.generated.resources.ic_close
import galrozo.shared.generated.resources.ic_coin
import galrozo.shared.generated.resources.ic_exit
import galrozo.shared.generated.resources.ic_flag
import galrozo.shared.generated.resources.ic_heart
import galrozo.shared.generated.resources.ic_info
import galrozo.shared.generated.resources.ic_lock
import galrozo.shared.generated.resources.ic_mask
import galrozo.shared.generated.resources.ic_menu
import galrozo.shared.generated.resources.ic_moon
import galrozo.shared.generated.resources.ic_play
import galrozo.shared.generated.resources.ic_plus
import galrozo.shared.generated.resources.ic_save
import galrozo.shared.generated.resources.ic_search
import galrozo.shared.generated.resources.ic_send
import galrozo.shared.generated.resources.ic_settings
import galrozo.shared.generated.resources.ic_shield
import galrozo.shared.generated.resources.ic_shuffle
import galrozo.shared.generated.resources.ic_smile
import galrozo.shared.generated.resources.ic_sparkles
import galrozo.shared.generated.resources.ic_spinner
import galrozo.shared.generated.resources.ic_stop
import galrozo.shared.generated.resources.ic_sun
import galrozo.shared.generated.resources.ic_trash
import galrozo.shared.generated.resources.ic_user
import galrozo.shared.generated.resources.ic_wifi
import galrozo.shared.generated.resources.logo_mark
import galrozo.shared.generated.resources.logo_mark_mono
import org.jetbrains.compose.resources.DrawableResource

/**
 * Typed accessor for Tet icons.
 *
 * Each icon is a [DrawableResource] from the generated `Res.drawable` accessors.
 * The matching SVG file paths are listed in [svgPaths].
 */
object TetIcons {
    /**
     * These properties must stay declared above svgPaths. Object properties are initialised top to
     * bottom, so one moved below the map would still be null when the map is built. Each one also
     * needs an entry in svgPaths, or svgPathOf returns null for it and getAllSvgPaths leaves it
     * out.
     */
    val Menu: DrawableResource = Res.drawable.ic_menu
    val Back: DrawableResource = Res.drawable.ic_back
    val Close: DrawableResource = Res.drawable.ic_close
    val Send: DrawableResource = Res.drawable.ic_send
    val Smile: DrawableResource = Res.drawable.ic_smile
    val Flag: DrawableResource = Res.drawable.ic_flag
    val Coin: DrawableResource = Res.drawable.ic_coin
    val Bolt: DrawableResource = Res.drawable.ic_bolt
    val Search: DrawableResource = Res.drawable.ic_search
    val Chevron: DrawableResource = Res.drawable.ic_chevron
    val Check: DrawableResource = Res.drawable.ic_check
    val CheckDouble: DrawableResource = Res.drawable.ic_check_double
    val Shuffle: DrawableResource = Res.drawable.ic_shuffle
    val Save: DrawableResource = Res.drawable.ic_save
    val Heart: DrawableResource = Res.drawable.ic_heart
    val Play: DrawableResource = Res.drawable.ic_play

    /**
     * svgPaths is keyed by these values. If two properties ever pointed at the same resource,
     * mapOf would keep a single entry with the later path, and getAllSvgPaths would return one
     * path fewer.
     */
    val Shield: DrawableResource = Res.drawable.ic_shield
    val Bell: DrawableResource = Res.drawable.ic_bell
    val Settings: DrawableResource = Res.drawable.ic_settings
    val Info: DrawableResource = Res.drawable.ic_info
    val Alert: DrawableResource = Res.drawable.ic_alert
    val Sun: DrawableResource = Res.drawable.ic_sun
    val Moon: DrawableResource = Res.drawable.ic_moon
    val Sparkles: DrawableResource = Res.drawable.ic_sparkles
    val Bookmark: DrawableResource = Res.drawable.ic_bookmark
    val Trash: DrawableResource = Res.drawable.ic_trash
    val Exit: DrawableResource = Res.drawable.ic_exit
    val User: DrawableResource = Res.drawable.ic_user
    val Lock: DrawableResource = Res.drawable.ic_lock
    val Spinner: DrawableResource = Res.drawable.ic_spinner
    val Stop: DrawableResource = Res.drawable.ic_stop
    val Plus: DrawableResource = Res.drawable.ic_plus
    val Wifi: DrawableResource = Res.drawable.ic_wifi
    val Mask: DrawableResource = Res.drawable.ic_mask

    /**
     * The logo resources carry no ic_ prefix, so their svgPaths entries are
     * files/icons/logo_mark.svg and files/icons/logo_mark_mono.svg.
     */
    val AvatarMask: DrawableResource = Res.drawable.ic_avatar_mask
    val LogoMark: DrawableResource = Res.drawable.logo_mark
    /**
     * getAllSvgPaths returns paths in the order svgPaths lists them, since mapOf keeps insertion
     * order. With the 37 entries here it returns 37 paths.
     */
    val LogoMarkMono: DrawableResource = Res.drawable.logo_mark_mono

    /**
     * Mapping from each icon [DrawableResource] to its SVG file path
     * under `files/icons/`.
     */
    val svgPaths: Map<DrawableResource, String> = mapOf(
        Menu to "files/icons/ic_menu.svg",
        Back to "files/icons/ic_back.svg",
        Close to "files/icons/ic_close.svg",
        Send to "files/icons/ic_send.svg",
        Smile to "files/icons/ic_smile.svg",
        Flag to "files/icons/ic_flag.svg",
        Coin to "files/icons/ic_coin.svg",
        Bolt to "files/icons/ic_bolt.svg",
        Search to "files/icons/ic_search.svg",
        Chevron to "files/icons/ic_chevron.svg",
        Check to "files/icons/ic_check.svg",
        CheckDouble to "files/icons/ic_check_double.svg",
        Shuffle to "files/icons/ic_shuffle.svg",
        Save to "files/icons/ic_save.svg",
        Heart to "files/icons/ic_heart.svg",
        Play to "files/icons/ic_play.svg",
        Shield to "files/icons/ic_shield.svg",
        Bell to "files/icons/ic_bell.svg",
        Settings to "files/icons/ic_settings.svg",
        Info to "files/icons/ic_info.svg",
        Alert to "files/icons/ic_alert.svg",
        Sun to "files/icons/ic_sun.svg",
        Moon to "files/icons/ic_moon.svg",
        Sparkles to "files/icons/ic_sparkles.svg",
        Bookmark to "files/icons/ic_bookmark.svg",
        Trash to "files/icons/ic_trash.svg",
        Exit to "files/icons/ic_exit.svg",
        User to "files/icons/ic_user.svg",
        Lock to "files/icons/ic_lock.svg",
        Spinner to "files/icons/ic_spinner.svg",
        Stop to "files/icons/ic_stop.svg",
        Plus to "files/icons/ic_plus.svg",
        Wifi to "files/icons/ic_wifi.svg",
        Mask to "files/icons/ic_mask.svg",
        AvatarMask to "files/icons/ic_avatar_mask.svg",
        LogoMark to "files/icons/logo_mark.svg",
        LogoMarkMono to "files/icons/logo_mark_mono.svg",
    )

    /** Returns the SVG file path for [res], or null if not in the registry. */
    fun svgPathOf(res: DrawableResource): String? = svgPaths[res]

    /** All SVG paths. */
    fun getAllSvgPaths(): List<String> = svgPaths.values.toList()
}
