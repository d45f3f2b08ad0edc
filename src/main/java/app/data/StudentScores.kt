/*
 * Holds the parsed grades of a half-year: subject rows, each with grades grouped by part and an
 * optional final grade.
 */
package app.data

import model.Tag

/** The grades of a school year's half, subject by subject. */
class StudentScores(val subjects: List<Item>)

/** A subject's row: its grades and its final grade ([summary]), if given. */
class Item(val subject: Subject, val grades: Grades, val summary: String?)

class Subject(val name: String)

/** A subject's grades, grouped under keys (the parts of a subject; "" when it has none). */
class Grades(private val groups: Map<String, List<Tag>>) {
    /**
     * Sums the group sizes, so a subject whose groups are all empty counts as empty.
     */
    val count: Int get() = groups.values.sumOf { it.size }
    val keys: Set<String> get() = groups.keys

    fun isEmpty() = count == 0
    fun gradesFor(key: String): List<Tag>? = groups[key]
}
