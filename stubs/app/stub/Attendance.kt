// The school portal's attendance (passings through the school's gate) by school year and month
// (/absence/passing-student?schoolYearId=&schoolYearPartMonthId=1..12): table.absence-list, a
// row per day (td.date "d.M.yyyy") with its times (.time "H:mm"). The records are state
// generated once per user for the school days of the portal's years up to today.
package app.stub

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter

/** Passing times by username and day. */
val portalPassings: Map<String, Map<LocalDate, List<LocalTime>>> = mapOf("novak" to buildMap {
    var day = LocalDate.of(portalYears.first, 9, 1)
    while (!day.isAfter(LocalDate.now())) {
        if (day.dayOfWeek < DayOfWeek.SATURDAY && day.monthValue !in 7..8) {
            val arrival = LocalTime.of(7, 30).plusMinutes(day.dayOfYear % 25L)
            val departure = LocalTime.of(12, 40).plusMinutes(day.dayOfYear * 7 % 150L)
            // Some days the student goes out for lunch and comes back.
            put(day, if (day.dayOfMonth % 5 == 0) listOf(arrival, LocalTime.of(11, 45), LocalTime.of(12, 10), departure.plusHours(1))
                else listOf(arrival, departure))
        }
        day = day.plusDays(1)
    }
})

/** The school portal: attendance pages. */
fun StubServer.installAttendance() {
    val dates = DateTimeFormatter.ofPattern("d.M.yyyy")
    val times = DateTimeFormatter.ofPattern("H:mm")
    portalPage("/absence/passing-student") { req, _, user ->
        val month = req.query["schoolYearPartMonthId"]?.toInt() ?: LocalDate.now().monthValue
        // September to December lie in the year the school year starts, the other months in the next.
        val year = req.portalYear().let { if (month >= 9) it else it + 1 }
        val rows = portalPassings[user].orEmpty().filterKeys { it.year == year && it.monthValue == month }.toSortedMap()
            .entries.joinToString("") { (day, passings) ->
                "<tr><td class=\"date\">${day.format(dates)}</td><td>" +
                    passings.joinToString(", ") { "<span class=\"time\">${it.format(times)}</span>" } + "</td></tr>"
            }
        Response(200, page("<table class=\"absence-list\"><tr><th>Den</th><th>Průchody</th></tr>$rows</table>", "Průchody"))
    }
}
