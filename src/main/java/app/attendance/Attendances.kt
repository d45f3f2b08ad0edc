package app.attendance

import app.school.LocalDateSerializer
import app.school.LocalTimeSerializer
import java.time.LocalDate
import java.time.LocalTime
import kotlinx.serialization.Serializable

/** The arrival and departure records of a month, day by day. */
@Serializable
class Attendances(val days: List<AttendanceDay>)

/** A day's records: the times the student passed the school's gate. */
@Serializable
class AttendanceDay(
    @Serializable(LocalDateSerializer::class) val date: LocalDate,
    val times: List<@Serializable(LocalTimeSerializer::class) LocalTime>,
)
