/*
 * Gathers the app's icon drawables into one object and pairs each with the path of its SVG source.
 * Each property reads its resource from the generated Res.drawable accessors once, when the object
 * is first initialized. The svgPaths map is keyed by those same property values, so svgPathOf does
 * a reverse lookup from a resource back to its file, and allSvgPaths lists the files in the map's
 * entry order. An icon added as a property but not as a map entry has no path: svgPathOf returns
 * null for it and allSvgPaths leaves it out.
 */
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
     * Properties are initialized in declaration order, and svgPaths reads them while it is built,
     * so every icon property must stay above the map; a property moved below it would be read
     * before it is set.
     */
    val menu: DrawableResource = Res.drawable.ic_menu
    val back: DrawableResource = Res.drawable.ic_back
    val close: DrawableResource = Res.drawable.ic_close
    val send: DrawableResource = Res.drawable.ic_send
    val smile: DrawableResource = Res.drawable.ic_smile
    val flag: DrawableResource = Res.drawable.ic_flag
    val coin: DrawableResource = Res.drawable.ic_coin
    val bolt: DrawableResource = Res.drawable.ic_bolt
    val search: DrawableResource = Res.drawable.ic_search
    val chevron: DrawableResource = Res.drawable.ic_chevron
    val check: DrawableResource = Res.drawable.ic_check
    /**
     * The property name is camelCase, but the drawable and SVG file keep the snake_case name
     * ic_check_double, and the map entry has to use the file name, not the property name.
     */
    val checkDouble: DrawableResource = Res.drawable.ic_check_double
    val shuffle: DrawableResource = Res.drawable.ic_shuffle
    val save: DrawableResource = Res.drawable.ic_save
    val heart: DrawableResource = Res.drawable.ic_heart
    val play: DrawableResource = Res.drawable.ic_play

    /**
     * This second run of properties appears in the same order in svgPaths, so the map's entry
     * order, and with it allSvgPaths, follows the declaration order.
     */
    val shield: DrawableResource = Res.drawable.ic_shield
    /**
     * The mute property at the end of the object holds this same resource, so svgPathOf(mute)
     * returns the bell's path and the map needs no separate mute entry; mute is declared after
     * bell and so also depends on declaration order.
     */
    val bell: DrawableResource = Res.drawable.ic_bell
    val settings: DrawableResource = Res.drawable.ic_settings
    val info: DrawableResource = Res.drawable.ic_info
    val alert: DrawableResource = Res.drawable.ic_alert
    val sun: DrawableResource = Res.drawable.ic_sun
    val moon: DrawableResource = Res.drawable.ic_moon
    val sparkles: DrawableResource = Res.drawable.ic_sparkles
    val bookmark: DrawableResource = Res.drawable.ic_bookmark
    val trash: DrawableResource = Res.drawable.ic_trash
    val exit: DrawableResource = Res.drawable.ic_exit
    val user: DrawableResource = Res.drawable.ic_user
    val lock: DrawableResource = Res.drawable.ic_lock
    val spinner: DrawableResource = Res.drawable.ic_spinner
    val stop: DrawableResource = Res.drawable.ic_stop
    val plus: DrawableResource = Res.drawable.ic_plus
    val wifi: DrawableResource = Res.drawable.ic_wifi
    /**
     * mask and avatarMask are separate drawables with separate SVG files, and neither falls back
     * to the other.
     */
    val mask: DrawableResource = Res.drawable.ic_mask

    /**
     * avatarMask keeps the ic_ prefix of its file name, while the two logo entries below drop it.
     */
    val avatarMask: DrawableResource = Res.drawable.ic_avatar_mask
    /**
     * The logo drawables are named logo_mark and logo_mark_mono with no ic_ prefix, and their SVG
     * paths use the same names, e.g. files/icons/logo_mark.svg.
     */
    val logoMark: DrawableResource = Res.drawable.logo_mark
    /**
     * As the last property, logoMarkMono is also the last map entry and the last element of
     * allSvgPaths, which builds a fresh list on each read.
     */
    val logoMarkMono: DrawableResource = Res.drawable.logo_mark_mono

    /**
     * Mapping from each icon [DrawableResource] to its SVG file path
     * under `files/icons/`.
     */
    val svgPaths: Map<DrawableResource, String> = mapOf(
        menu to "files/icons/ic_menu.svg",
        back to "files/icons/ic_back.svg",
        close to "files/icons/ic_close.svg",
        send to "files/icons/ic_send.svg",
        smile to "files/icons/ic_smile.svg",
        flag to "files/icons/ic_flag.svg",
        coin to "files/icons/ic_coin.svg",
        bolt to "files/icons/ic_bolt.svg",
        search to "files/icons/ic_search.svg",
        chevron to "files/icons/ic_chevron.svg",
        check to "files/icons/ic_check.svg",
        checkDouble to "files/icons/ic_check_double.svg",
        shuffle to "files/icons/ic_shuffle.svg",
        save to "files/icons/ic_save.svg",
        heart to "files/icons/ic_heart.svg",
        play to "files/icons/ic_play.svg",
        shield to "files/icons/ic_shield.svg",
        bell to "files/icons/ic_bell.svg",
        settings to "files/icons/ic_settings.svg",
        info to "files/icons/ic_info.svg",
        alert to "files/icons/ic_alert.svg",
        sun to "files/icons/ic_sun.svg",
        moon to "files/icons/ic_moon.svg",
        sparkles to "files/icons/ic_sparkles.svg",
        bookmark to "files/icons/ic_bookmark.svg",
        trash to "files/icons/ic_trash.svg",
        exit to "files/icons/ic_exit.svg",
        user to "files/icons/ic_user.svg",
        lock to "files/icons/ic_lock.svg",
        spinner to "files/icons/ic_spinner.svg",
        stop to "files/icons/ic_stop.svg",
        plus to "files/icons/ic_plus.svg",
        wifi to "files/icons/ic_wifi.svg",
        mask to "files/icons/ic_mask.svg",
        avatarMask to "files/icons/ic_avatar_mask.svg",
        logoMark to "files/icons/logo_mark.svg",
        logoMarkMono to "files/icons/logo_mark_mono.svg",
    )

    /** Returns the SVG file path for [res], or null if not in the registry. */
    fun svgPathOf(res: DrawableResource): String? = svgPaths[res]

    /** All SVG paths. */
    val allSvgPaths: List<String> get() = svgPaths.values.toList()

    /** There is no mute artwork; the bell stands for it. */
    val mute: DrawableResource = bell
}
