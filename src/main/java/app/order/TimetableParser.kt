/*
 * Turns a timetable page into a Timetable. Periods come from the header cells, and each row with a
 * day header becomes a TimetableDay. That day holds one list of lessons per cell, kept in row
 * order, so an empty cell still takes its place as an empty list. The class options and the
 * selected class come from the page's select element.
 */
package app.order

import app.html.selectRequired
import app.teachers.TeacherLink
import app.timetable.Lesson
import app.timetable.Period
import app.timetable.SchoolClass
import app.timetable.Timetable
import app.timetable.TimetableDay
import app.ui.helpers.ComposeHelpers.parseHtml

/**
 * Reads `table.timetable` (a header row of periods, then a row per day with a cell per period)
 * and the page's class options (`select#timetableId`).
 */
class TimetableParser {
    fun parse(html: String): Timetable {
        val document = parseHtml(html)
        val table = selectRequired(document, "table.timetable", "timetable")
        // Every option value must be an integer, otherwise toInt throws NumberFormatException.
        val classes = document.select("select#timetableId option").map { SchoolClass(it.attr("value").toInt(), it.text()) }
        // The selected option is matched to a parsed class by id: first throws if none matches,
        // and no selected option gives null. For teachers, drop(8) removes "/ucitel/", so
        // "/ucitel/abc" gives the id "abc".
        return Timetable(
            periods = table.select("th.period").map {
                // Number and time are both required, and the number must parse as an integer.
                Period(selectRequired(it, ".number", "period number").text().toInt(), selectRequired(it, ".time", "period time").text())
            },
            days = table.select("tr:has(th.day)").map { row ->
                TimetableDay(selectRequired(row, "th.day", "day name").text(), row.select("td").map { cell ->
                    cell.select(".lesson").map { lesson ->
                        Lesson(
                            subject = selectRequired(lesson, ".subject", "lesson subject").text(),
                            // The title holds the teacher's name, the href is "/ucitel/{id}".
                            teacher = lesson.selectFirst("a.employee")?.let { TeacherLink(it.attr("title"), it.attr("href").drop(8)) },
                            room = lesson.selectFirst(".room")?.text(),
                            group = lesson.selectFirst(".group")?.text(),
                            schoolClass = lesson.selectFirst(".class")?.text(),
                        )
                    }
                })
            },
            classes = classes,
            selectedClass = document.selectFirst("select#timetableId option[selected]")?.let { option ->
                classes.first { it.id == option.attr("value").toInt() }
            },
        )
    }
}
