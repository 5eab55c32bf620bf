package online.galrozo.messenger.screens.app

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import online.galrozo.messenger.designsystem.components.forms.TetButton
import online.galrozo.messenger.designsystem.components.forms.TetButtonSize
import online.galrozo.messenger.designsystem.components.forms.TetButtonVariant
import online.galrozo.messenger.designsystem.components.layout.TetAppBar
import online.galrozo.messenger.designsystem.components.layout.TetProgressBar
import online.galrozo.messenger.designsystem.foundation.TetIcon
import online.galrozo.messenger.designsystem.foundation.TetIcons
import online.galrozo.messenger.designsystem.preview.PreviewDevice
import online.galrozo.messenger.designsystem.preview.DeviceFrame
import online.galrozo.messenger.designsystem.theme.TetTheme

// ──────────────────────────────────────────────────────────────────────────
// RewardedAdScreen — экран рекламы за вознаграждение («смотреть рекламу → +N энергии»).
//
// Токены: surface = bgBase, плейсхолдер видео = bgSunken + border, CTA «Смотреть»
// = Primary, фон чипа награды = tokenColor, заголовок/описание/счётчик =
// textPrimary/textTertiary. Иконки Play и спиннера — белые, ⚡ и текст чипа —
// RewardOnToken.
//
//   * `watching` — идёт активный просмотр: в плеере спиннер вместо кнопки Play,
//     CTA неактивна, под CTA `TetProgressBar` и `statusText`.
//   * `rewardAmount` — сколько энергии даёт награда (чип плеера и описание).
//   * `progress` — доля просмотра `0f..1f`, рисуется в `TetProgressBar` только
//     при `watching=true`.
//   * `statusText` — строка под `TetProgressBar`, видна только при `watching`.
//   * `onWatch` — тап Play в плеере и CTA (при `left > 0 && !watching`).
//   * `onBack` — тап «назад» в TetAppBar.
//   * `total` — дневной лимит просмотров для счётчика «Сегодня осталось A из T».
//
// Крутящийся спиннер — `Modifier.graphicsLayer { rotationZ = spin }`.
// ──────────────────────────────────────────────────────────────────────────

private const val SpinMs = 1100

// Цвет значка ⚡ и текста на чипе награды (фон чипа — tokenColor).
private val RewardOnToken = Color(0xFF2A1C00)

/**
 * Экран «Реклама за вознаграждение». Surface = bgBase. Видео-плейсхолдер
 * (AspectRatio 1.6, bgSunken + border): чип ⚡ +N энергии в углу + центр — либо
 * кнопка Play (не `watching`), либо крутящаяся иконка + «Реклама воспроизводится…»
 * (`watching`). Ниже H2 + описание (rewardAmount) + CTA (Primary) +
 * под CTA `TetProgressBar` + `statusText` (только при `watching`) + счётчик
 * «Сегодня осталось A из T · обновится через 15 минут».
 */
@Composable
fun RewardedAdScreen(
    /** Осталось просмотров сегодня. */
    left: Int,
    /** Идёт ли активный просмотр — прогресс-полоса под CTA + спиннер + `statusText`. */
    watching: Boolean,
    /** Сколько энергии даёт награда — идёт в чип плеера и в описание. */
    rewardAmount: Int,
    /** Доля просмотра `0f..1f` — под CTA при `watching`. */
    progress: Float,
    /** Статус под прогресс-полосой при `watching`. */
    statusText: String,
    /** Тап «назад». */
    onBack: () -> Unit,
    /** Тап «Смотреть» / Play — хост запускает rewarded-показ. */
    onWatch: () -> Unit,
    modifier: Modifier = Modifier,
    /** Дневной лимит просмотров — для счётчика «A из T». */
    total: Int = 3,
) {
    val colors = TetTheme.colors
    val sp = TetTheme.spacing

    // The body takes weight(1f), so the app bar keeps its own height and only the body scrolls.
    // Without the weight, the scroll area would not be bounded by the space left under the bar.
    Column(
        modifier = modifier.fillMaxSize().background(colors.bgBase),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // ── TetAppBar с кнопкой «назад» ──
        TetAppBar(
            title = "Реклама за вознаграждение",
            navigationIcon = TetIcons.back,
            onNavigationClick = onBack,
        )

        // ── Тело · скролл ──────────────────────────────────────────────
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(sp.s5),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Видео-плейсхолдер — bgSunken + border + чип награды/кнопка Play/спиннер.
            // Прямоугольник с соотношением сторон 1.6.
            AdVideo(
                watching = watching,
                rewardAmount = rewardAmount,
                onPlay = onWatch,
                playEnabled = !watching && left > 0,
            )

            // The heading text does not depend on any parameter.
            BasicText(
                text = "Смотрите рекламу — получайте токены",
                modifier = Modifier.padding(top = sp.s5),
                style = TetTheme.typography.h2.copy(color = colors.textPrimary),
            )
            // rewardAmount is inserted as given, with no range check, so 5 reads "За полный
            // просмотр начисляется 5 энергии."
            BasicText(
                text = "За полный просмотр начисляется $rewardAmount энергии.",
                modifier = Modifier.padding(top = sp.s2),
                style = TetTheme.typography.body.copy(color = colors.textTertiary),
            )

            // CTA «Смотреть рекламу» · Primary · full-width. Активна при !watching && left>0.
            // При `watching` лейбл = «Идёт показ…», кнопка неактивна, а под ней
            // рисуются полоса прогресса и статус.
            TetButton(
                text = if (watching) "Идёт показ…" else "Смотреть рекламу",
                variant = TetButtonVariant.Primary,
                size = TetButtonSize.Lg,
                enabled = !watching && left > 0,
                fullWidth = true,
                modifier = Modifier.padding(top = sp.s5),
                onClick = onWatch,
            )
            // The progress bar and status are composed only while watching. progress is clamped
            // before drawing, so 1.3f shows as a full bar and -0.2f as an empty one.
            if (watching) {
                TetProgressBar(
                    progress = progress.coerceIn(0f, 1f),
                    modifier = Modifier.padding(top = sp.s4),
                )
                // statusText is shown as given. An empty string still keeps the top padding under
                // the bar.
                BasicText(
                    text = statusText,
                    modifier = Modifier.fillMaxWidth().padding(top = sp.s2),
                    style = TetTheme.typography.bodySmall.copy(
                        color = colors.textTertiary,
                        textAlign = TextAlign.Center,
                    ),
                )
            }

            // Счётчик оставшихся просмотров + интервал — caption по центру (не зависит
            // от `watching`).
            BasicText(
                text = "Сегодня осталось $left из $total · обновится через 15 минут",
                modifier = Modifier.fillMaxWidth().padding(top = sp.s4),
                style = TetTheme.typography.bodySmall.copy(
                    color = colors.textTertiary,
                    textAlign = TextAlign.Center,
                ),
            )
        }
    }
}

/**
 * Видео-плейсхолдер — AspectRatio(1.6) прямоугольник (bgSunken + border). Чип
 * ⚡ +N энергии в углу; центр — кнопка Play (не `watching`) или крутящийся спиннер
 * + «Реклама воспроизводится…» (`watching`). Тап по плееру вызывает `onPlay`,
 * пока `playEnabled && !watching`.
 */
@Composable
private fun AdVideo(
    watching: Boolean,
    rewardAmount: Int,
    onPlay: () -> Unit,
    playEnabled: Boolean,
    modifier: Modifier = Modifier,
) {
    // The clip comes before background and border, so the press ripple of the inner clickable Box
    // stays inside the rounded corners. The border is drawn last, over the background.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(1.6f)
            .clip(TetTheme.shapes.lg)
            .background(TetTheme.colors.bgSunken, TetTheme.shapes.lg)
            .border(TetTheme.size.hairline, TetTheme.colors.borderDefault, TetTheme.shapes.lg),
        contentAlignment = Alignment.TopStart,
    ) {
        // Кликабельная область на весь плеер; `AdPlaying()`/`AdPlayButton()` по центру.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable(enabled = playEnabled && !watching, onClick = onPlay),
            contentAlignment = Alignment.Center,
        ) {
            // Tapping is enabled only when playEnabled is true and watching is false. The player
            // therefore stays inert during a show even if a caller passes playEnabled = true. The
            // caller here already passes !watching && left > 0, so both conditions agree with the
            // CTA.
            if (watching) {
                AdPlaying()
            } else {
                AdPlayButton()
            }
        }

        // Чип ⚡ +N энергии в верхнем правом углу.
        RewardChip(
            rewardAmount = rewardAmount,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(12.dp),
        )
    }
}

/** Кнопка Play — 64dp круг, полупрозрачный белый фон + белый ▶. */
@Composable
private fun AdPlayButton(modifier: Modifier = Modifier) {
    // The 64 dp circle is sized and clipped here, but it is not clickable itself. Taps are handled
    // by the full-size Box in AdVideo.
    Box(
        modifier = modifier
            .size(64.dp)
            .clip(TetTheme.shapes.full)
            .background(Color.White.copy(alpha = 0.12f), TetTheme.shapes.full),
        contentAlignment = Alignment.Center,
    ) {
        // This icon carries the only spoken label of the player tap target. The clickable Box
        // around it has no text of its own.
        TetIcon(TetIcons.play, "Смотреть рекламу", size = 28.dp, tint = Color.White)
    }
}

/** Спиннер (крутящаяся иконка) + «Реклама воспроизводится…». */
@Composable
private fun AdPlaying(modifier: Modifier = Modifier) {
    val colors = TetTheme.colors
    // The transition lives only while AdPlaying is in composition. When watching turns false the
    // spinner is removed, and the next show starts the turn from 0°.
    val infinite = rememberInfiniteTransition()
    // One full 0°→360° turn takes SpinMs (1100 ms) at constant speed. Restart jumps from 360° back
    // to 0°, which is the same angle, so the loop shows no seam.
    val spin by infinite.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(SpinMs, easing = LinearEasing),
            repeatMode = RepeatMode.Restart,
        ),
    )
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // contentDescription is null because the caption below already states that the ad is
        // playing.
        TetIcon(
            icon = TetIcons.spinner,
            contentDescription = null,
            // Вращение спиннера по оси Z.
            modifier = Modifier.graphicsLayer { rotationZ = spin },
            size = 28.dp,
            tint = Color.White,
        )
        BasicText(
            text = "Реклама воспроизводится…",
            modifier = Modifier.padding(top = 12.dp),
            style = TetTheme.typography.body.copy(
                color = colors.textTertiary,
                textAlign = TextAlign.Center,
            ),
        )
    }
}

/** Чип награды ⚡ +N энергии в углу плеера — `tokenColor` fill + контрастный ⚡. */
@Composable
private fun RewardChip(rewardAmount: Int, modifier: Modifier = Modifier) {
    val colors = TetTheme.colors
    // The chip uses a fixed dark RewardOnToken for the icon and text rather than a theme color, so
    // its contrast depends only on tokenColor.
    Row(
        modifier = modifier
            .clip(TetTheme.shapes.full)
            .background(colors.tokenColor, TetTheme.shapes.full)
            .padding(horizontal = 10.dp, vertical = 5.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The bolt is decorative, since the text next to it already states the amount.
        TetIcon(TetIcons.bolt, contentDescription = null, size = 14.dp, tint = RewardOnToken)
        BasicText(
            text = "+$rewardAmount энергии",
            style = TetTheme.typography.label.copy(color = RewardOnToken),
        )
    }
}

@Composable
internal fun RewardedAdScreenDemo() {
    // Стартует без показа; тап «Смотреть» переводит демо в режим просмотра.
    var watching by remember { mutableStateOf(false) }
    // Demo state: left is fixed at 2 and watching never goes back to false. After one tap, both
    // the CTA and the player stay disabled, with the bar fixed at 40%.
    RewardedAdScreen(
        left = 2,
        watching = watching,
        rewardAmount = 5,
        progress = if (watching) 0.4f else 0f,
        statusText = "Проверяем активный просмотр…",
        onBack = {},
        onWatch = { watching = true },
    )
}

@Composable
private fun RewardedAdScreen_Phone_Light() {
    // The Light and Dark phone previews differ only in the boolean passed to DeviceFrame.
    DeviceFrame(PreviewDevice.Phone, false) {
        RewardedAdScreenDemo()
    }
}

@Composable
private fun RewardedAdScreen_Phone_Dark() {
    DeviceFrame(PreviewDevice.Phone, true) {
        RewardedAdScreenDemo()
    }
}

@Composable
private fun RewardedAdScreen_Tablet() {
    // The Tablet preview passes true, the same value as Phone_Dark.
    DeviceFrame(PreviewDevice.Tablet, true) {
        RewardedAdScreenDemo()
    }
}

@Composable
private fun RewardedAdScreen_Browser() {
    // The Browser preview also passes true, the same value as Phone_Dark.
    DeviceFrame(PreviewDevice.Browser, true) {
        RewardedAdScreenDemo()
    }
}
