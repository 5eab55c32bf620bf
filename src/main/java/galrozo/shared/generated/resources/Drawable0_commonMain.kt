/*
 * Declares lazily built drawable handles for a set of PNG icons and logos, plus a function that
 * puts the icon and logo handles into a map keyed by name. Each handle is an extension property on
 * Res.drawable. On first read it builds a DrawableResource whose id is "drawable:" plus the name
 * and whose single item points at a PNG under the MD directory. The collector function reads those
 * properties one by one, so calling it forces each handle it lists to be built. The map then holds
 * the same instances the properties return afterwards. All file paths share the MD prefix, so
 * moving the resource directory means changing only that constant.
 */
package galrozo.shared.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Path prefix inside the packaged resources to which each item below appends
 * "drawable/<name>.png". It ends in a slash so the string template needs no separator, e.g. MD
 * followed by "drawable/ic_bell.png".
 */
private const val MD: String = "composeResources/galrozo.shared.generated.resources/"

/**
 * Callers must opt in to InternalResourceApi themselves, because the annotation marks this
 * function as requiring opt-in rather than opting in like the properties do. The map is changed in
 * place and nothing is returned. Each entry is written by plain assignment, so an existing value
 * under the same key is replaced, and calling the function twice leaves the same entries.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  // Keys are the bare file names without the "drawable:" prefix that the resource id carries, so
  // map["ic_alert"] holds the resource whose id is "drawable:ic_alert". Reading
  // Res.drawable.ic_alert here runs its lazy initializer if it has not run yet, so after this
  // function returns each listed resource has been built exactly once.
  map["ic_alert"] = Res.drawable.ic_alert
  map["ic_avatar_mask"] = Res.drawable.ic_avatar_mask
  map["ic_back"] = Res.drawable.ic_back
  map["ic_bell"] = Res.drawable.ic_bell
  map["ic_bolt"] = Res.drawable.ic_bolt
  map["ic_bookmark"] = Res.drawable.ic_bookmark
  map["ic_check"] = Res.drawable.ic_check
  map["ic_check_double"] = Res.drawable.ic_check_double
  map["ic_chevron"] = Res.drawable.ic_chevron
  map["ic_close"] = Res.drawable.ic_close
  map["ic_coin"] = Res.drawable.ic_coin
  map["ic_exit"] = Res.drawable.ic_exit
  map["ic_flag"] = Res.drawable.ic_flag
  map["ic_heart"] = Res.drawable.ic_heart
  map["ic_info"] = Res.drawable.ic_info
  map["ic_lock"] = Res.drawable.ic_lock
  map["ic_mask"] = Res.drawable.ic_mask
  map["ic_menu"] = Res.drawable.ic_menu
  map["ic_moon"] = Res.drawable.ic_moon
  map["ic_play"] = Res.drawable.ic_play
  map["ic_plus"] = Res.drawable.ic_plus
  map["ic_save"] = Res.drawable.ic_save
  map["ic_search"] = Res.drawable.ic_search
  map["ic_send"] = Res.drawable.ic_send
  map["ic_settings"] = Res.drawable.ic_settings
  map["ic_shield"] = Res.drawable.ic_shield
  map["ic_shuffle"] = Res.drawable.ic_shuffle
  map["ic_smile"] = Res.drawable.ic_smile
  map["ic_sparkles"] = Res.drawable.ic_sparkles
  map["ic_spinner"] = Res.drawable.ic_spinner
  map["ic_stop"] = Res.drawable.ic_stop
  map["ic_sun"] = Res.drawable.ic_sun
  map["ic_trash"] = Res.drawable.ic_trash
  map["ic_user"] = Res.drawable.ic_user
  map["ic_wifi"] = Res.drawable.ic_wifi
  // A lookup through the map succeeds only for names assigned in this function; the order of
  // assignments has no effect on the result.
  map["logo_mark"] = Res.drawable.logo_mark
  map["logo_mark_mono"] = Res.drawable.logo_mark_mono
}

/**
 * by lazy uses Kotlin's default synchronized mode, so concurrent first reads from several threads
 * still build a single instance, and every later read returns that cached object.
 */
@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_alert: DrawableResource by lazy {
      // The empty qualifier set means this single PNG serves every locale, theme and density, with
      // no alternative to choose between. The -1L offset and size mark the item as the whole file
      // rather than a slice of a larger one. Example: ic_alert resolves to
      // "composeResources/galrozo.shared.generated.resources/drawable/ic_alert.png".
      DrawableResource("drawable:ic_alert", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_alert.png", -1L, -1L),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_avatar_mask: DrawableResource by lazy {
      // The id and the file name are written out separately rather than derived from one value.
      // The id "drawable:ic_avatar_mask" and the path ending "drawable/ic_avatar_mask.png" must
      // both change if the property is renamed, or they will disagree.
      DrawableResource("drawable:ic_avatar_mask", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_avatar_mask.png", -1L, -1L),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_back: DrawableResource by lazy {
      DrawableResource("drawable:ic_back", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_back.png", -1L, -1L),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_bell: DrawableResource by lazy {
      DrawableResource("drawable:ic_bell", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_bell.png", -1L, -1L),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_bolt: DrawableResource by lazy {
      DrawableResource("drawable:ic_bolt", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_bolt.png", -1L, -1L),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_bookmark: DrawableResource by lazy {
      DrawableResource("drawable:ic_bookmark", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_bookmark.png", -1L, -1L),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_check: DrawableResource by lazy {
      DrawableResource("drawable:ic_check", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_check.png", -1L, -1L),
      ))
    }

/**
 * Underscores in the name carry straight into both the id and the path, giving
 * "drawable:ic_check_double" and "drawable/ic_check_double.png", with no conversion between naming
 * styles.
 */
@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_check_double: DrawableResource by lazy {
      DrawableResource("drawable:ic_check_double", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_check_double.png", -1L, -1L),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_chevron: DrawableResource by lazy {
      DrawableResource("drawable:ic_chevron", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_chevron.png", -1L, -1L),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_close: DrawableResource by lazy {
      DrawableResource("drawable:ic_close", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_close.png", -1L, -1L),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_coin: DrawableResource by lazy {
      DrawableResource("drawable:ic_coin", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_coin.png", -1L, -1L),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_exit: DrawableResource by lazy {
      DrawableResource("drawable:ic_exit", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_exit.png", -1L, -1L),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_flag: DrawableResource by lazy {
      DrawableResource("drawable:ic_flag", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_flag.png", -1L, -1L),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_heart: DrawableResource by lazy {
      DrawableResource("drawable:ic_heart", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_heart.png", -1L, -1L),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_info: DrawableResource by lazy {
      DrawableResource("drawable:ic_info", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_info.png", -1L, -1L),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_lock: DrawableResource by lazy {
      DrawableResource("drawable:ic_lock", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_lock.png", -1L, -1L),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_mask: DrawableResource by lazy {
      DrawableResource("drawable:ic_mask", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_mask.png", -1L, -1L),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_menu: DrawableResource by lazy {
      DrawableResource("drawable:ic_menu", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_menu.png", -1L, -1L),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_moon: DrawableResource by lazy {
      DrawableResource("drawable:ic_moon", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_moon.png", -1L, -1L),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_play: DrawableResource by lazy {
      DrawableResource("drawable:ic_play", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_play.png", -1L, -1L),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_plus: DrawableResource by lazy {
      DrawableResource("drawable:ic_plus", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_plus.png", -1L, -1L),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_save: DrawableResource by lazy {
      DrawableResource("drawable:ic_save", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_save.png", -1L, -1L),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_search: DrawableResource by lazy {
      DrawableResource("drawable:ic_search", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_search.png", -1L, -1L),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_send: DrawableResource by lazy {
      DrawableResource("drawable:ic_send", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_send.png", -1L, -1L),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_settings: DrawableResource by lazy {
      DrawableResource("drawable:ic_settings", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_settings.png", -1L, -1L),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_shield: DrawableResource by lazy {
      DrawableResource("drawable:ic_shield", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_shield.png", -1L, -1L),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_shuffle: DrawableResource by lazy {
      DrawableResource("drawable:ic_shuffle", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_shuffle.png", -1L, -1L),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_smile: DrawableResource by lazy {
      DrawableResource("drawable:ic_smile", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_smile.png", -1L, -1L),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_sparkles: DrawableResource by lazy {
      DrawableResource("drawable:ic_sparkles", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_sparkles.png", -1L, -1L),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_spinner: DrawableResource by lazy {
      DrawableResource("drawable:ic_spinner", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_spinner.png", -1L, -1L),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_stop: DrawableResource by lazy {
      DrawableResource("drawable:ic_stop", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_stop.png", -1L, -1L),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_sun: DrawableResource by lazy {
      DrawableResource("drawable:ic_sun", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_sun.png", -1L, -1L),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_trash: DrawableResource by lazy {
      DrawableResource("drawable:ic_trash", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_trash.png", -1L, -1L),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_user: DrawableResource by lazy {
      DrawableResource("drawable:ic_user", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_user.png", -1L, -1L),
      ))
    }

@OptIn(InternalResourceApi::class)
internal val Res.drawable.ic_wifi: DrawableResource by lazy {
      DrawableResource("drawable:ic_wifi", setOf(
        ResourceItem(setOf(), "${MD}drawable/ic_wifi.png", -1L, -1L),
      ))
    }

/**
 * Logo names use the same drawable directory and the same "drawable:" id prefix as the icons;
 * there is no separate folder for them.
 */
@OptIn(InternalResourceApi::class)
internal val Res.drawable.logo_mark: DrawableResource by lazy {
      DrawableResource("drawable:logo_mark", setOf(
        ResourceItem(setOf(), "${MD}drawable/logo_mark.png", -1L, -1L),
      ))
    }

/**
 * logo_mark_mono is a separate file and a separate resource with its own id, not a qualified
 * variant of logo_mark. A qualified variant would instead be a second ResourceItem with a
 * non-empty qualifier set inside logo_mark's set.
 */
@OptIn(InternalResourceApi::class)
internal val Res.drawable.logo_mark_mono: DrawableResource by lazy {
      DrawableResource("drawable:logo_mark_mono", setOf(
        ResourceItem(setOf(), "${MD}drawable/logo_mark_mono.png", -1L, -1L),
      ))
    }

/**
 * This resource is built only when Res.drawable.tet_edit is read directly, because the collector
 * function above does not read it. Its id and path follow the same "drawable:" and MD pattern as
 * the rest.
 */
@OptIn(InternalResourceApi::class)
internal val Res.drawable.tet_edit: DrawableResource by lazy {
      DrawableResource("drawable:tet_edit", setOf(
        ResourceItem(setOf(), "${MD}drawable/tet_edit.png", -1L, -1L),
      ))
    }

/**
 * Same lazy single-item structure: the resource system uses the id "drawable:tet_delete" to
 * identify the resource, while the path MD plus "drawable/tet_delete.png" selects the file that is
 * read.
 */
@OptIn(InternalResourceApi::class)
internal val Res.drawable.tet_delete: DrawableResource by lazy {
      DrawableResource("drawable:tet_delete", setOf(
        ResourceItem(setOf(), "${MD}drawable/tet_delete.png", -1L, -1L),
      ))
    }
