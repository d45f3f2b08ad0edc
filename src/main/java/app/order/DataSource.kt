/*
 * Lets timetable parsing be swapped out; DefaultSource uses a new TimetableParser on each call.
 */
package app.order

import app.timetable.Timetable

/** Where RowLookup gets the timetable of a teacher's profile from. */
interface DataSource {
    fun parseTimetable(html: String): Timetable
}

object DefaultSource : DataSource {
    override fun parseTimetable(html: String) = TimetableParser().parse(html)
}
