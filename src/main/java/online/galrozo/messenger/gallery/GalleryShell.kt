/*
 * Renders a component catalog screen: a top bar with a dark/light switch and a device picker, a
 * sidebar that lists entries grouped under section headers, and a stage that shows the selected
 * entry. GalleryShell keeps three remembered values (dark flag, selected index, device key) and
 * passes the selected entry and the device key to Stage. Stage turns the device key into a width
 * and wraps the entry's content according to its frame. Section headers appear only where the
 * section changes, so entries of one section must sit next to each other in the list.
 */
package online.galrozo.messenger.gallery

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import online.galrozo.messenger.designsystem.components.forms.TetSegmentOption
import online.galrozo.messenger.designsystem.components.forms.TetSegmented
import online.galrozo.messenger.designsystem.components.forms.TetSwitch
import online.galrozo.messenger.designsystem.foundation.TetIcon
import online.galrozo.messenger.designsystem.foundation.TetIcons
import online.galrozo.messenger.designsystem.foundation.tetContentMax
import online.galrozo.messenger.designsystem.theme.TetSize
import online.galrozo.messenger.designsystem.theme.TetTheme

/**
 * Stage matches these keys as plain strings, so a key added here also needs a branch there;
 * "phone" has no branch and falls to the 390.dp default.
 */
private val deviceOptions = listOf(
    TetSegmentOption("phone", "Телефон"),
    TetSegmentOption("tablet", "Планшет"),
    TetSegmentOption("browser", "Браузер"),
)

@Composable
fun GalleryShell(entries: List<GalleryEntry>) {
    // All three values are remembered without keys, so they survive recomposition even when a
    // different entries list is passed in.
    var dark by remember { mutableStateOf(true) }
    // The selection is an index, not an entry; if the list shrinks below it, getOrNull returns
    // null and both the picker and the stage render nothing instead of throwing.
    var selected by remember { mutableStateOf(0) }
    var device by remember { mutableStateOf("phone") }
    TetTheme(dark) {
        val colors = TetTheme.colors
        Column(Modifier.fillMaxSize().background(colors.bgBase)) {
            // app bar
            Row(
                Modifier.fillMaxWidth().height(TetSize.headerH).background(colors.surface1)
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // An unspecified tint leaves the logo's own colors untouched.
                TetIcon(TetIcons.logoMark, size = 26.dp, tint = androidx.compose.ui.graphics.Color.Unspecified)
                BasicText("Мэтч · Каталог", style = TetTheme.typography.appBarTitle.copy(color = colors.textPrimary))
                Spacer(Modifier.weight(1f))
                // переключатель симулятора — для иммерсивных фреймов
                if (entries.getOrNull(selected)?.let { it.frame != GalleryFrame.Fit } == true) {
                    Box(Modifier.widthIn(max = 320.dp)) {
                        TetSegmented(deviceOptions, device, { device = it })
                    }
                    Spacer(Modifier.width(12.dp))
                }
                TetIcon(if (dark) TetIcons.moon else TetIcons.sun, size = 18.dp, tint = colors.textSecondary)
                TetSwitch(dark, { dark = it })
            }
            Row(Modifier.fillMaxSize(), Arrangement.Start, Alignment.Top) {
                // сайдбар
                val state = rememberLazyListState()
                LazyColumn(
                    Modifier.width(248.dp).fillMaxHeight().background(colors.surface1).padding(vertical = 8.dp),
                    state = state,
                ) {
                    items(entries.size) { i ->
                        val entry = entries[i]
                        // A header is emitted for the first entry and whenever the section differs
                        // from the previous one; sections A, A, B, A produce headers A, B, A, so a
                        // split section is listed twice.
                        if (i == 0 || entries[i - 1].section != entry.section) {
                            BasicText(
                                entry.section.uppercase(),
                                Modifier.padding(start = 16.dp, top = 14.dp, end = 16.dp, bottom = 6.dp),
                                style = TetTheme.typography.eyebrow.copy(color = colors.textTertiary),
                            )
                        }
                        val isSel = i == selected
                        Box(
                            Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 1.dp)
                                .clip(TetTheme.shapes.md)
                                .background(if (isSel) colors.brandSoft else androidx.compose.ui.graphics.Color.Transparent)
                                .clickable { selected = i }
                                .padding(horizontal = 12.dp, vertical = 9.dp),
                        ) {
                            BasicText(
                                entry.name,
                                style = TetTheme.typography.bodySmall.copy(
                                    color = if (isSel) colors.textLink else colors.textSecondary,
                                ),
                            )
                        }
                    }
                }
                // stage
                Box(Modifier.fillMaxSize().background(colors.bgSunken), Alignment.TopCenter) {
                    entries.getOrNull(selected)?.let { Stage(it, device) }
                }
            }
        }
    }
}

@Composable
private fun Stage(entry: GalleryEntry, device: String) {
    // Any key other than "tablet" or "browser", including unknown ones, gives the 390.dp phone
    // width.
    val simWidth = when (device) {
        "tablet" -> 760.dp
        "browser" -> 1100.dp
        else -> 390.dp
    }
    when (entry.frame) {
        // Fit content fills the stage and scrolls vertically, with no width limit from the device.
        GalleryFrame.Fit -> Box(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp)) {
            entry.content()
        }
        // App content is capped at the device width itself and takes the full height without
        // scrolling, so overflowing content is not scrollable here.
        GalleryFrame.App -> Box(Modifier.widthIn(max = simWidth).fillMaxWidth().fillMaxHeight().background(TetTheme.colors.bgBase)) {
            entry.content()
        }
        else -> Box(Modifier.widthIn(max = tetContentMax(simWidth)).fillMaxWidth().fillMaxHeight().background(TetTheme.colors.bgBase)) {
            entry.content()
        }
    }
}
