package online.galrozo.messenger.designsystem.foundation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import galrozo.shared.generated.resources.Res
import online.galrozo.messenger.designsystem.theme.TetTheme
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

/**
 * Прогрев кэша SVG-байтов для всех известных иконок. Сеть не
 * используется: читаем bundled-assets через `Res.readBytes`.
 *
 * Зачем: чтобы первому рендеру [TetIcon] байты были уже в [TetIconBytes]
 * и Coil отрисовал SVG сразу, без fallback-иконки.
 * Ошибки чтения отдельных путей игнорируются.
 */
suspend fun warmUpIcons() {
    for (path in TetIcons.allSvgPaths) {
        // Paths already cached are skipped, so calling this again reads only the missing ones.
        if (TetIconBytes.get(path) != null) continue
        // A failed read leaves that path uncached and the loop moves on; TetIcon then draws that
        // icon with painterResource.
        runCatching {
            val bytes = Res.readBytes(path)
            TetIconBytes.put(path, bytes)
        }
    }
}

/**
 * Иконка приложения.
 *
 * Основной путь: если SVG-байты иконки уже лежат в [TetIconBytes],
 * они отдаются в Coil (`AsyncImage`) с ключом memory-кэша по пути SVG.
 *
 * Fallback (режим инспекции/превью или до прогрева кэша): `painterResource`.
 */
@Composable
fun TetIcon(
    icon: DrawableResource,
    contentDescription: String? = null,
    modifier: Modifier = Modifier,
    size: Dp = 24.dp,
    tint: Color = TetTheme.colors.textSecondary,
) {
    val svgPath = TetIcons.svgPathOf(icon)
    // In inspection mode bytes stay null, so previews always draw through painterResource.
    val bytes = if (svgPath != null && !LocalInspectionMode.current) {
        TetIconBytes.get(svgPath)
    } else null
    // Color.Unspecified means no tint: the icon keeps its own colors.
    val colorFilter = if (tint == Color.Unspecified) null else ColorFilter.tint(tint)

    if (bytes != null) {
        val context = LocalContext.current
        val request = ImageRequest.Builder(context)
            .data(bytes)
            .memoryCacheKey(svgPath)
            .build()
        AsyncImage(
            model = request,
            contentDescription = contentDescription,
            modifier = modifier.size(size),
            colorFilter = colorFilter,
        )
    } else {
        Image(
            painter = painterResource(icon),
            contentDescription = contentDescription,
            modifier = modifier.size(size),
            colorFilter = colorFilter,
        )
    }
}

/** Иконка из уже готового [Painter] (для wrapper-компонентов). */
@Composable
fun TetIcon(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    size: Dp = 24.dp,
    tint: Color = TetTheme.colors.textSecondary,
) {
    Image(
        painter = painter,
        contentDescription = contentDescription,
        modifier = modifier.size(size),
        colorFilter = if (tint == Color.Unspecified) null else ColorFilter.tint(tint),
    )
}
