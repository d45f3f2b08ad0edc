/*
 * Turns the grades page into StudentScores. Each row with a subject header becomes an Item, with
 * grades grouped by each .group's data-key and an optional final grade.
 */
package app.order

import app.data.Grades
import app.data.Item
import app.data.StudentScores
import app.data.Subject
import app.html.selectRequired
import app.ui.helpers.ComposeHelpers.parseHtml
import java.time.LocalDate
import model.Reference
import model.Tag
import org.jsoup.nodes.Element

/** Reads the grades page: `table.score`, one row per subject. */
object ScoreParser {
    fun parse(html: String): StudentScores {
        val table = selectRequired(parseHtml(html), "table.score", "grades table")
        // A blank final cell gives null, the same as having no final cell. If two groups share a
        // data-key, associate keeps only the last one.
        return StudentScores(table.select("tr:has(th.subject)").map { row ->
            Item(
                subject = Subject(selectRequired(row, "th.subject", "subject name").text()),
                grades = Grades(row.select(".group").associate { group ->
                    group.attr("data-key") to group.select(".grade").map(::parseGrade)
                }),
                summary = row.selectFirst("td.final")?.text()?.ifBlank { null },
            )
        })
    }

    // The value is a digit, or "N" (not graded) for 0.
    private fun parseGrade(grade: Element): Tag {
        val text = selectRequired(grade, ".value", "grade value").text()
        // An optional link to what the grade refers to; an empty href becomes null.
        val reference = grade.selectFirst(".ref")
        // valueChar keeps the first character, so an "N" grade can be told apart from a numeric
        // one. Empty attributes become null, and data-date must be ISO text such as "2024-09-03".
        return Tag(
            value = text.toIntOrNull() ?: 0,
            small = grade.hasClass("small"),
            valueChar = text.first(),
            description = grade.attr("title").ifEmpty { null },
            date = grade.attr("data-date").ifEmpty { null }?.let(LocalDate::parse),
            teacher = grade.attr("data-teacher").ifEmpty { null },
            reference = reference?.let { Reference(it.text(), it.attr("href").ifEmpty { null }) },
        )
    }
}
