/*
 * Data read from the teacher pages: the links of the teacher list, and one teacher's profile,
 * which may include that teacher's timetable.
 */
package app.teachers

import app.timetable.Timetable

/** A teacher in the list: the name and the id of the profile page (/ucitel/{id}). */
data class TeacherLink(val name: String, val id: String)

/**
 * A Set of data-class links, so two entries with the same name and id count once.
 */
class TeacherList(val teachers: Set<TeacherLink>)

class TeacherProfile(
    val name: String,
    val username: String,
    val email: String,
    val privateEmail: String?,
    val phones: List<String>,
    val privatePhone: String?,
    /** The photo's URL. */
    val photo: String?,
    val abbreviation: String,
    val room: String?,
    val classTaught: String?,
    val consultation: String?,
    val timetable: Timetable?,
    /** The teacher's extension ("a linka 123" in the phone row). */
    val extension: String?,
)
