/*
 * Builds maps from bare resource name to resource object for each resource kind on Res, each
 * created once on its first access through lazy. The drawable and font maps are filled by
 * collector calls. The string, string-array and plural maps are returned empty.
 */
package galrozo.shared.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

@InternalResourceApi
internal val Res.allDrawableResources: MutableMap<String, DrawableResource> by lazy {
    val map = mutableMapOf<String, DrawableResource>()
    // The collector fills the new map in place before the lazy block returns it, so the cached map
    // already holds its entries.
    _collectCommonMainDrawable0Resources(map)
    map
}

@InternalResourceApi
internal val Res.allStringResources: MutableMap<String, StringResource> by lazy {
    val map = mutableMapOf<String, StringResource>()
    map
}

@InternalResourceApi
internal val Res.allStringArrayResources: MutableMap<String, StringArrayResource> by lazy {
    val map = mutableMapOf<String, StringArrayResource>()
    map
}

@InternalResourceApi
internal val Res.allPluralStringResources: MutableMap<String, PluralStringResource> by lazy {
    val map = mutableMapOf<String, PluralStringResource>()
    map
}

@InternalResourceApi
internal val Res.allFontResources: MutableMap<String, FontResource> by lazy {
    val map = mutableMapOf<String, FontResource>()
    // This adds the thirteen fonts registered by the font collector, keyed by their names without
    // the "font:" prefix.
    _collectCommonMainFont0Resources(map)
    map
}
