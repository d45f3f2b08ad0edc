/*
 * Folds accents away one character at a time for search matching.
 */
package app.util

import java.text.Normalizer

private val combiningMarks = Regex("\\p{Mn}")

/**
 * The form that search compares: accents dropped, so "Novák" and "novak" match. Each character
 * stays one character, so an offset found in the result also points into [text].
 */
fun normalizeForSearch(text: String): String = buildString(text.length) {
    for (char in text) {
        // NFD splits an accented letter into its base and combining marks; the marks are removed,
        // and a character that does not reduce to exactly one stays as it was.
        val plain = Normalizer.normalize(char.toString(), Normalizer.Form.NFD).replace(combiningMarks, "")
        append(if (plain.length == 1) plain[0] else char)
    }
}
