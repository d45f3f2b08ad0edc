/*
 * Models school years by their starting calendar year, finds the year a date falls in, and
 * iterates over a span of years.
 */
package app.school

import java.time.LocalDate

/** The school year that starts in September of [startYear]; shown as "2024/2025". */
data class SchoolYear(val startYear: Int) {
    override fun toString() = "$startYear/${startYear + 1}"

    companion object {
        /** The school year [date] falls in: from September on it is the year starting then. */
        fun fromDate(date: LocalDate) = SchoolYear(if (date.monthValue >= 9) date.year else date.year - 1)
    }
}

/** The school years from [first] to [last], both included. */
class SchoolYearRange(val first: SchoolYear, val last: SchoolYear) : Iterable<SchoolYear> {
    /**
     * Builds the whole list up front, and it is empty when first starts after last.
     */
    override fun iterator() = (first.startYear..last.startYear).map(::SchoolYear).iterator()
}

/** The two halves of a school year. */
enum class SchoolHalf { FIRST, SECOND }
