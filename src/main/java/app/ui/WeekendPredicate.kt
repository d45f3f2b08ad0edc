/*
 * Tests whether a date falls on Saturday or Sunday. Both kinds give the same answer, and owner is
 * never read.
 */
package app.ui

import java.time.DayOfWeek
import java.time.LocalDate

class WeekendPredicate(
    private val owner: WeatherViewModel, private val kind: Int,
) : (LocalDate) -> Boolean {
    override fun invoke(value: LocalDate) = when (kind) {
        0 -> (value.dayOfWeek in listOf(DayOfWeek.SATURDAY, DayOfWeek.SUNDAY))
        else -> value.dayOfWeek in listOf(
            DayOfWeek.SATURDAY, DayOfWeek.SUNDAY
        )
    }
}
