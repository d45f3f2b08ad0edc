/*
 * Holds a parsed timetable: a grid of periods by days, with the class choices a class page offers.
 */
package app.timetable

import app.teachers.TeacherLink

/** A class of the school, as the timetable page offers it. */
data class SchoolClass(val id: Int, val name: String) {
    /**
     * String conversion yields only the name, so a list or picker that prints the class shows its
     * name.
     */
    override fun toString() = name
}

/**
 * A timetable: the [periods] (columns) and one row per day. A class timetable page also lists the
 * [classes] it can show and the [selectedClass] it shows; a teacher's timetable has none.
 */
class Timetable(
    val periods: List<Period>,
    val days: List<TimetableDay>,
    val classes: List<SchoolClass>,
    val selectedClass: SchoolClass?,
)

/** A lesson period: its number and its time, e.g. "8:25 - 9:10". */
data class Period(val number: Int, val time: String)

/** A day's row: its name and, for each period, the lessons in it (several when groups split). */
data class TimetableDay(val name: String, val lessons: List<List<Lesson>>)

/**
 * One lesson in a period cell; teacher, room, group and class are each null when the cell gives
 * none.
 */
data class Lesson(
    val subject: String,
    val teacher: TeacherLink?,
    val room: String?,
    val group: String?,
    val schoolClass: String?,
)
