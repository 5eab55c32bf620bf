package online.galrozo.messenger.designsystem

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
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
    @get:Rule val compose = createEmptyComposeRule()

    @Before fun host() = startManifestProviders()

    private fun show(content: @Composable () -> Unit) {
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { content() }
        compose.waitForIdle()
    }

    @Test
    fun themeGivesPaletteByFlag() {
        val seen = mutableListOf<TetColors>()
        show {
            TetTheme(darkTheme = true) { seen += TetTheme.colors }
            TetTheme(darkTheme = false) { seen += TetTheme.colors }
        }
        assertEquals(listOf(TetDarkColors, TetLightColors), seen.take(2))
    }

    @Test
    fun drawableAndFontLoadThroughAccessors() {
        var width = 0f
        var typeface: Any? = null
        show {
            width = painterResource(Res.drawable.ic_send).intrinsicSize.width
            val family = FontFamily(Font(Res.font.manrope_bold))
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
        compose.onNodeWithContentDescription("Не отправлено — нажмите, чтобы повторить").performClick()
        assertTrue(retried)
    }

    @Test
    fun emojiPickerHandsOnThePick() {
        var picked: String? = null
        show { TetTheme(darkTheme = false) { TetEmojiPickerStateful(onEmojiSelected = { picked = it }) } }
        compose.onNodeWithText("😂").performClick()
        assertEquals("😂", picked)
    }
}
