/*
 * Renders design-system components in a bare ComponentActivity under Robolectric. The checks cover
 * palette choice, resource loading, callbacks, and how layout sizes are shared. Each test passes
 * content to show, then reads back values captured during composition, semantics nodes found by
 * text, description or tag, or, in the list-item test, positions recorded by hand-made Placeables.
 * startManifestProviders runs before each test, ahead of any show.
 */
package online.galrozo.messenger.designsystem

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.ListItemPlaceFunction
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.width
import online.galrozo.messenger.designsystem.components.feedback.TetToast
import online.galrozo.messenger.designsystem.components.forms.TetInput
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.text.font.FontFamily
import galrozo.shared.generated.resources.Res
import galrozo.shared.generated.resources.ic_send
import galrozo.shared.generated.resources.manrope_bold
import online.galrozo.messenger.startManifestProviders
import online.galrozo.messenger.designsystem.components.display.TetBubbleDirection
import online.galrozo.messenger.designsystem.components.display.TetBubbleStatus
import online.galrozo.messenger.designsystem.components.display.TetMessageBubble
import online.galrozo.messenger.designsystem.components.layout.TetEmojiPickerStateful
import online.galrozo.messenger.designsystem.theme.TetColors
import online.galrozo.messenger.designsystem.theme.TetDarkColors
import online.galrozo.messenger.designsystem.theme.TetLightColors
import online.galrozo.messenger.designsystem.theme.TetTheme
import org.jetbrains.compose.resources.Font
import org.jetbrains.compose.resources.painterResource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DesignSystemTest {
    /**
     * The empty rule owns no activity. show creates one, and the rule's finders then search that
     * activity's composition.
     */
    @get:Rule val compose = createEmptyComposeRule()

    @Before fun host() = startManifestProviders()

    private fun show(content: @Composable () -> Unit) {
        // setup brings the activity up before content is set, and waitForIdle lets composition and
        // layout finish before any assertion.
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { content() }
        compose.waitForIdle()
    }

    @Test
    fun themeGivesPaletteByFlag() {
        // Records the colors each theme exposes to its content. take(2) keeps only the first
        // composition's pair, in case recomposition adds more.
        val seen = mutableListOf<TetColors>()
        show {
            TetTheme(darkTheme = true) { seen += TetTheme.colors }
            TetTheme(darkTheme = false) { seen += TetTheme.colors }
        }
        // The order follows the order of the calls: the dark theme first, the light one second.
        assertEquals(listOf(TetDarkColors, TetLightColors), seen.take(2))
    }

    @Test
    fun drawableAndFontLoadThroughAccessors() {
        var width = 0f
        var typeface: Any? = null
        show {
            // A width above zero shows that the drawable behind the accessor was decoded.
            width = painterResource(Res.drawable.ic_send).intrinsicSize.width
            val family = FontFamily(Font(Res.font.manrope_bold))
            // Resolving the family yields a State. A non-null value means a typeface was built
            // from the font resource.
            typeface = LocalFontFamilyResolver.current.resolve(family).value
        }
        assertTrue(width > 0f)
        assertNotNull(typeface)
    }

    @Test
    fun failedBubbleOffersRetry() {
        var retried = false
        show {
            TetTheme(darkTheme = false) {
                TetMessageBubble("привет", direction = TetBubbleDirection.Out, status = TetBubbleStatus.Failed, onRetry = { retried = true })
            }
        }
        // The failed bubble is found by its description, which says the message was not sent and a
        // tap retries it. Clicking it must call onRetry.
        compose.onNodeWithContentDescription("Не отправлено — нажмите, чтобы повторить").performClick()
        assertTrue(retried)
    }

    @Test
    fun emojiPickerHandsOnThePick() {
        var picked: String? = null
        show { TetTheme(darkTheme = false) { TetEmojiPickerStateful(onEmojiSelected = { picked = it }) } }
        // Clicking the rendered emoji must pass the same string to onEmojiSelected.
        compose.onNodeWithText("😂").performClick()
        assertEquals("😂", picked)
    }

    @Test
    fun listItemWithNothingCollapsedTakesTheCurvesStart() {
        val placedY = mutableMapOf<Int, Int>()
        // A fake Placeable that is 10 px wide with the given height. placeAt records y keyed by
        // height, so the heights 1, 120, 2 and 3 have to differ to keep the entries apart.
        class Part(height: Int) : Placeable() {
            init { measuredSize = IntSize(10, height) }
            override fun get(alignmentLine: AlignmentLine) = AlignmentLine.Unspecified
            override fun placeAt(position: IntOffset, zIndex: Float, layerBlock: (GraphicsLayerScope.() -> Unit)?) {
                placedY[measuredHeight] = position.y
            }
        }
        // The smallest placement scope needed: a parent 100 px wide, laid out left to right.
        val scope = object : Placeable.PlacementScope() {
            override val parentWidth = 100
            override val parentLayoutDirection = LayoutDirection.Ltr
        }
        // The fourth and fifth offsets fill the third part's 120 px, so the collapsed fraction is 0.
        ListItemPlaceFunction(
            firstPlaceable = null, firstIndex = 0, isAtMiddle = false, secondIndex = 0, secondPlaceable = Part(1),
            thirdPlaceable = Part(120), fourthPlaceable = Part(2), thirdIndex = 5, fifthPlaceable = Part(3),
            fourthIndex = 70, fifthIndex = 50,
        )(scope)
        // The part of height 2 is the fourth one. It is expected at thirdIndex 5 plus the third
        // part's 120, which is 125.
        assertEquals(5 + 120, placedY[2])
    }

    @Test
    fun toastProgressStripKeepsToTheCard() {
        show {
            TetTheme(darkTheme = false) {
                Column {
                    // Both toasts sit in the same Column with the same text, so any difference in
                    // width comes from the progress strip.
                    TetToast("ок", Modifier.testTag("plain"))
                    TetToast("ок", Modifier.testTag("strip"), showProgress = true)
                }
            }
        }
        // Bounds are in Dp, and the two widths must be exactly equal.
        assertEquals(compose.onNodeWithTag("plain").getBoundsInRoot().width, compose.onNodeWithTag("strip").getBoundsInRoot().width)
    }

    @Test
    fun inputPlaceholderLeavesTheTextItsWidth() {
        show {
            TetTheme(darkTheme = false) {
                Column {
                    // Both fields are multi-line and empty. The placeholder is the only difference
                    // between them.
                    TetInput("", {}, placeholder = "Как тебя называть?", singleLine = false)
                    TetInput("", {}, singleLine = false)
                }
            }
        }
        // For each editable node, GetTextLayoutResult fills the list with that field's text
        // layout. The maxWidth of its constraints is the width the text may use.
        val widths = compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().map { node ->
            val layouts = mutableListOf<TextLayoutResult>()
            // Text fields provide this action, so !! relies on every match being one.
            node.config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
            layouts.single().layoutInput.constraints.maxWidth
        }
        // Nodes come back in Column order, so widths[0] is the field with the placeholder. Equal
        // widths mean the placeholder takes no width away from the text.
        assertEquals(widths[1], widths[0])
    }
}
