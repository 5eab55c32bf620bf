/*
 * Declares one lazily built FontResource per bundled font as an extension on Res.font and
 * registers all of them in a name-keyed map. Each resource has the id "font:" plus its name and
 * one ResourceItem with an empty qualifier set. The item's path is the MD directory, then "font/",
 * then the name with ".ttf". The collector reads each property, which forces its lazy
 * construction, and stores the result in the caller's map.
 */
package galrozo.shared.generated.resources

import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * This prefix matches the one Res.readBytes and Res.getUri put before relative paths, so item
 * paths resolve against the same directory.
 */
private const val MD: String = "composeResources/galrozo.shared.generated.resources/"

/**
 * The lazy delegate builds the resource on first read and returns the same instance afterwards.
 * The id and the file name repeat the property name.
 */
internal val Res.font.jetbrainsmono_medium: FontResource by lazy {
      FontResource("font:jetbrainsmono_medium", setOf(
        ResourceItem(setOf(), "${MD}font/jetbrainsmono_medium.ttf", -1, -1),
      ))
    }

internal val Res.font.jetbrainsmono_regular: FontResource by lazy {
      FontResource("font:jetbrainsmono_regular", setOf(
        ResourceItem(setOf(), "${MD}font/jetbrainsmono_regular.ttf", -1, -1),
      ))
    }

internal val Res.font.jetbrainsmono_semibold: FontResource by lazy {
      FontResource("font:jetbrainsmono_semibold", setOf(
        ResourceItem(setOf(), "${MD}font/jetbrainsmono_semibold.ttf", -1, -1),
      ))
    }

internal val Res.font.manrope_bold: FontResource by lazy {
      FontResource("font:manrope_bold", setOf(
        ResourceItem(setOf(), "${MD}font/manrope_bold.ttf", -1, -1),
      ))
    }

internal val Res.font.manrope_extrabold: FontResource by lazy {
      FontResource("font:manrope_extrabold", setOf(
        ResourceItem(setOf(), "${MD}font/manrope_extrabold.ttf", -1, -1),
      ))
    }

internal val Res.font.manrope_medium: FontResource by lazy {
      FontResource("font:manrope_medium", setOf(
        ResourceItem(setOf(), "${MD}font/manrope_medium.ttf", -1, -1),
      ))
    }

internal val Res.font.manrope_regular: FontResource by lazy {
      FontResource("font:manrope_regular", setOf(
        ResourceItem(setOf(), "${MD}font/manrope_regular.ttf", -1, -1),
      ))
    }

internal val Res.font.manrope_semibold: FontResource by lazy {
      FontResource("font:manrope_semibold", setOf(
        ResourceItem(setOf(), "${MD}font/manrope_semibold.ttf", -1, -1),
      ))
    }

/**
 * This entry follows the same pattern as the others, with one unqualified item.
 */
internal val Res.font.noto_color_emoji: FontResource by lazy {
      FontResource("font:noto_color_emoji", setOf(
        ResourceItem(setOf(), "${MD}font/noto_color_emoji.ttf", -1, -1),
      ))
    }

internal val Res.font.onest_bold: FontResource by lazy {
      FontResource("font:onest_bold", setOf(
        ResourceItem(setOf(), "${MD}font/onest_bold.ttf", -1, -1),
      ))
    }

internal val Res.font.onest_medium: FontResource by lazy {
      FontResource("font:onest_medium", setOf(
        ResourceItem(setOf(), "${MD}font/onest_medium.ttf", -1, -1),
      ))
    }

internal val Res.font.onest_regular: FontResource by lazy {
      FontResource("font:onest_regular", setOf(
        ResourceItem(setOf(), "${MD}font/onest_regular.ttf", -1, -1),
      ))
    }

internal val Res.font.onest_semibold: FontResource by lazy {
      FontResource("font:onest_semibold", setOf(
        ResourceItem(setOf(), "${MD}font/onest_semibold.ttf", -1, -1),
      ))
    }

/**
 * Keys omit the "font:" prefix used in resource ids. Because map.put overwrites, calling this
 * again on a filled map replaces entries with the same cached instances and adds none.
 */
@InternalResourceApi
internal fun _collectCommonMainFont0Resources(map: MutableMap<String, FontResource>) {
  map.put("jetbrainsmono_medium", Res.font.jetbrainsmono_medium)
  map.put("jetbrainsmono_regular", Res.font.jetbrainsmono_regular)
  map.put("jetbrainsmono_semibold", Res.font.jetbrainsmono_semibold)
  map.put("manrope_bold", Res.font.manrope_bold)
  map.put("manrope_extrabold", Res.font.manrope_extrabold)
  map.put("manrope_medium", Res.font.manrope_medium)
  map.put("manrope_regular", Res.font.manrope_regular)
  map.put("manrope_semibold", Res.font.manrope_semibold)
  map.put("noto_color_emoji", Res.font.noto_color_emoji)
  map.put("onest_bold", Res.font.onest_bold)
  map.put("onest_medium", Res.font.onest_medium)
  map.put("onest_regular", Res.font.onest_regular)
  map.put("onest_semibold", Res.font.onest_semibold)
}
