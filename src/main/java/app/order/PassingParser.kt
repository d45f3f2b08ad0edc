/*
 * Turns the attendance page into Attendances. It finds the required table, makes one day from each
 * row that has a date cell, and parses that row's times.
 */
package app.order

import app.attendance.AttendanceDay
import app.attendance.Attendances
import app.html.selectRequired
import app.ui.helpers.ComposeHelpers.parseHtml
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter

/** Reads the attendance page: `table.absence-list`, one row per day with its passing times. */
object PassingParser {
    private val dateFormatter = DateTimeFormatter.ofPattern("d.M.yyyy")
    /**
     * Hour without a leading zero: "7:45" gives 07:45.
     */
    private val timeFormatter = DateTimeFormatter.ofPattern("H:mm")

    fun parse(html: String): Attendances {
        val table = selectRequired(parseHtml(html), "table.absence-list", "attendance table")
        // Rows without td.date, such as a header, are skipped; a row with no .time element gives
        // an empty list of times.
        return Attendances(table.select("tr:has(td.date)").map { row ->
            AttendanceDay(
                date = LocalDate.parse(selectRequired(row, "td.date", "day date").text(), dateFormatter),
                times = row.select(".time").map { LocalTime.parse(it.text(), timeFormatter) },
            )
        })
    }
}
