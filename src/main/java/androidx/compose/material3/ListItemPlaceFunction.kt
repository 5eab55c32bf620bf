/*
 * Places up to five measured placeables in a vertical stack at x = 0 when invoked inside a
 * placement scope, using integer offsets fixed at construction. The first placeable is optional
 * and is skipped when null. With isAtMiddle set, the first and fifth placeables get y values from
 * halved, averaged offsets and are drawn with a layer. Otherwise the fourth placeable's y is eased
 * between two positions by a collapse fraction taken from the third placeable's height.
 */
package androidx.compose.material3

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.ui.layout.Placeable
import kotlin.ranges.coerceAtLeast as fastCoerceAtLeast
import androidx.compose.ui.util.lerp

// Holds the measured placeables and offsets of a list item and places them when invoked
// inside a placement scope.
internal class ListItemPlaceFunction(
    private val firstPlaceable: Placeable?,
    private val firstIndex: Int,
    private val isAtMiddle: Boolean,
    private val secondIndex: Int,
    private val secondPlaceable: Placeable,
    private val thirdPlaceable: Placeable,
    private val fourthPlaceable: Placeable,
    private val thirdIndex: Int,
    private val fifthPlaceable: Placeable,
    private val fourthIndex: Int,
    private val fifthIndex: Int
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        with(placementScope) {
            if (firstPlaceable != null) {
                if (isAtMiddle) {
                    // Integer halving truncates: thirdIndex 10, fourthIndex 40 and firstIndex 20
                    // give 25 - 10 = 15, and a negative result is clamped to 0.
                    firstPlaceable.placeRelativeWithLayer(
                        x = 0,
                        y = ((thirdIndex + fourthIndex) / 2 - firstIndex / 2).fastCoerceAtLeast(0)
                    )
                } else {
                    firstPlaceable.placeRelative(0, thirdIndex - firstIndex)
                }
            }
            // The clamp keeps the placeable at y = 0 when secondIndex exceeds thirdIndex.
            secondPlaceable.placeRelative(0, (thirdIndex - secondIndex).fastCoerceAtLeast(0))
            thirdPlaceable.placeRelative(0, thirdIndex)
            if (isAtMiddle) {
                fourthPlaceable.placeRelative(0, thirdIndex)
                fifthPlaceable.placeRelativeWithLayer(
                    x = 0,
                    y = ((thirdIndex + fourthIndex) / 2 + fourthIndex / 2 - fifthIndex / 2)
                        .fastCoerceAtLeast(0)
                )
            } else {
                val fourthAndFifthIndex = fourthIndex + fifthIndex
                // Example: height 100 and fourthIndex + fifthIndex = 25 give 1 - 0.25 = 0.75. A
                // sum of 0 gives 1, and a sum equal to the height gives 0.
                val collapsedFraction = 1 - fourthAndFifthIndex.toFloat() / thirdPlaceable.height
                fourthPlaceable.placeRelative(
                    x = 0,
                    y =
                        when {
                            // The exact endpoints skip easing. At 0 the placeable sits the full
                            // sum below thirdIndex, and at 1 it sits at thirdIndex.
                            collapsedFraction == 0f -> thirdIndex + fourthAndFifthIndex
                            collapsedFraction == 1f -> thirdIndex
                            else -> {
                                // In between, the eased fraction drives an integer lerp from the
                                // lower position up to thirdIndex.
                                val collapsedFractionEasing = FastOutSlowInEasing.transform(collapsedFraction)
                                lerp(
                                    start = thirdIndex + fourthAndFifthIndex,
                                    stop = thirdIndex,
                                    fraction = collapsedFractionEasing
                                )
                            }
                        }
                )
                fifthPlaceable.placeRelative(0, thirdIndex + fourthIndex)
            }
        }
    }
}
