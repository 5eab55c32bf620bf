package online.galrozo.messenger.designsystem.foundation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Bascule automatique sur la police emoji pour les grappes (clusters) emoji.
 *
 * La police emoji est posée via `SpanStyle.fontFamily` uniquement sur les grappes
 * emoji détectées : un texte sans emoji reste intégralement dans la police texte.
 *
 * Une grappe démarre sur un scalaire emoji (hors continuateurs) et absorbe les
 * continuateurs qui suivent (ZWJ, VS16, keycap) ainsi que les scalaires emoji
 * adjacents : les grappes entières reçoivent le style, pas chaque scalaire isolé.
 */

/** Scalaire emoji ou continuateur — point de code UTF-32. */
private fun isEmojiScalar(cp: Int): Boolean = when {
    cp == 0x200D || cp == 0xFE0F -> true // continuateur : ZWJ, VS16
    cp == 0x20E3 -> true // continuateur : keycap
    cp in 0x1F000..0x1FAFF -> true // pictographes, emoticons, transport, suppléments
    cp in 0x2600..0x27BF -> true // symboles divers, dingbats
    cp in 0x2B00..0x2BFF -> true // flèches et symboles divers
    cp in 0x2300..0x23FF -> true // techniques (⌛⏳⏰)
    cp in 0x25A0..0x25FF -> true // formes géométriques (▶◀)
    cp in 0x2190..0x21FF -> true // flèches
    cp == 0x2122 || cp == 0x2139 -> true // ™ ℹ
    cp == 0x2049 || cp == 0x203C -> true // ⁉ ‼
    cp in 0x2934..0x2935 -> true // flèches en diagonale
    cp == 0x3030 || cp == 0x303D -> true // 〰 〽
    cp == 0x3297 || cp == 0x3299 -> true // ㊗ ㊙
    else -> false
}

/** Scalaire pouvant ouvrir une grappe emoji : tout scalaire emoji hors continuateurs. */
private fun isEmojiStarter(cp: Int): Boolean =
    isEmojiScalar(cp) && cp != 0x200D && cp != 0xFE0F && cp != 0x20E3

/** Parcourt les points de code de [s] avec leurs bornes UTF-16 (début inclus, fin exclue). */
private inline fun forEachCodepoint(s: String, emit: (cp: Int, start: Int, end: Int) -> Unit) {
    var i = 0
    while (i < s.length) {
        val hi = s[i]
        val toi: Int
        val end: Int
        val cp: Int
        // An unpaired surrogate, or a high surrogate as the last char, is emitted alone as one
        // code unit instead of failing.
        if (hi.isHighSurrogate() && i + 1 < s.length && s[i + 1].isLowSurrogate()) {
            toi = i
            end = i + 2
            // Example: D83D DE00 gives (0x3D shl 10) + 0x10000 + 0x200 = 0x1F600.
            cp = ((hi.code - 0xD800) shl 10) + 0x10000 + (s[i + 1].code - 0xDC00)
            i += 2
        } else {
            toi = i
            end = i + 1
            cp = hi.code
            i += 1
        }
        emit(cp, toi, end)
    }
}

/** Plages (indices UTF-16) des grappes emoji du texte. */
private fun emojiRanges(text: String): List<IntRange> = buildList {
    var runStart = -1
    var runEnd = -1
    forEachCodepoint(text) { cp, start, end ->
        if (isEmojiScalar(cp)) {
            if (runStart == -1) {
                // A continuator with no open run is ignored, so a stray ZWJ or VS16 never opens a
                // span.
                if (isEmojiStarter(cp)) {
                    runStart = start
                    runEnd = end
                }
            } else {
                // Continuators and further emoji both extend the run, so adjacent emoji merge into
                // one range.
                runEnd = end
            }
        } else if (runStart != -1) {
            // Any other scalar closes the run; until stores runEnd - 1 as the range's last index.
            add(runStart until runEnd)
            runStart = -1
        }
    }
    // Flushes a run that reaches the end of the text.
    if (runStart != -1) add(runStart until runEnd)
}

/**
 * Renvoie cette chaîne avec [emojiFamily] posé sur ses grappes emoji — ou la chaîne
 * telle quelle si elle n'en a aucune (pas de spans superflus sur le chemin commun).
 */
fun String.withEmojiSpans(emojiFamily: FontFamily): AnnotatedString {
    val ranges = emojiRanges(this)
    if (ranges.isEmpty()) return AnnotatedString(this)
    return buildAnnotatedString {
        append(this@withEmojiSpans)
        val spanStyle = SpanStyle(fontFamily = emojiFamily)
        // r.last + 1 restores the exclusive end that addStyle expects.
        for (r in ranges) addStyle(spanStyle, r.first, r.last + 1)
    }
}

/**
 * Transformation visuelle pour un champ de saisie : bascule les emojis saisis (ou
 * collés) sur [emojiFamily] pendant la frappe, sans jamais retoucher la valeur —
 * le mapping des positions reste l'identité.
 */
@Composable
fun rememberEmojiVisualTransformation(emojiFamily: FontFamily): VisualTransformation = remember(emojiFamily) {
    // Identity mapping holds because only styles are added; the text and its length never change.
    VisualTransformation { text ->
        TransformedText(text.text.withEmojiSpans(emojiFamily), OffsetMapping.Identity)
    }
}
