// The school portal's grades by school year and half (/score/student?schoolYearId=
// &schoolYearHalfId=21|22): table.score, a row per subject with its grade groups (.group
// data-key) of .grade items and the final grade (td.final). The grades are state generated once
// per user, year and half.
package app.stub

import java.time.LocalDate

class StubGrade(
    /** '1'..'5', or 'N' (not graded). */
    val value: Char,
    val small: Boolean,
    val description: String,
    val date: LocalDate,
    val teacher: StubTeacher,
    /** What it was given for, with the link to it when there is one. */
    val reference: Pair<String, String?>?,
)

/** A subject's grades in a half: the groups ("" when the subject has none) and the final grade. */
class StubScores(val subject: StubSubject, val groups: Map<String, List<StubGrade>>, val final: Char?)

/** Grades by (username, school year's start, half 1|2). */
val portalGrades: Map<Triple<String, Int, Int>, List<StubScores>> = buildMap {
    for (year in portalYears) for (half in 1..2) {
        val start = if (half == 1) LocalDate.of(year, 9, 10) else LocalDate.of(year + 1, 2, 10)
        // Halves still to come hold nothing; the current one has no final grades yet.
        if (year == portalSchoolYear() && half > portalHalf()) continue
        val current = year == portalSchoolYear() && half == portalHalf()
        put(Triple("novak", year, half), portalSubjects.mapIndexed { s, subject ->
            fun grades(count: Int, offset: Int) = List(count) { i ->
                val n = year + half + s + i + offset
                StubGrade(if (n % 11 == 0) 'N' else '0' + (n % 5 + 1), i % 3 == 2, listOf("Písemka", "Zkoušení", "Úkol")[i % 3],
                    start.plusDays(7L * i + s), subject.teacher,
                    if (i % 3 == 2) "Domácí úkol ${i + 1}" to "/ukol/${year}-${half}-${s}-$i" else if (i % 3 == 0) "Test ${i + 1}" to null else null)
            }
            val groups = if (subject.short == "PV") mapOf("Teorie" to grades(3, 0), "Cvičení" to grades(4, 1)) else mapOf("" to grades(2 + s % 3, 0))
            StubScores(subject, groups, if (current) null else '0' + ((year + half + s) % 4 + 1))
        })
    }
}

/** The current half: the second from February on. */
fun portalHalf() = if (LocalDate.now().monthValue in 2..8) 2 else 1

/** The school portal: grades pages. */
fun StubServer.installGrades() {
    portalPage("/score/student") { req, _, user ->
        val half = when (req.query["schoolYearHalfId"]) {
            "21" -> 1
            "22" -> 2
            else -> portalHalf()
        }
        val rows = portalGrades[Triple(user, req.portalYear(), half)].orEmpty().joinToString("") { scores ->
            "<tr><th class=\"subject\">${esc(scores.subject.name)}</th><td>" + scores.groups.entries.joinToString("") { (key, grades) ->
                "<div class=\"group\" data-key=\"${esc(key)}\">" + grades.joinToString("") { grade ->
                    "<span class=\"grade" + (if (grade.small) " small" else "") + "\" title=\"${esc(grade.description)}\" " +
                        "data-date=\"${grade.date}\" data-teacher=\"${esc(grade.teacher.name)}\"><span class=\"value\">${grade.value}</span>" +
                        (grade.reference?.let { (text, link) ->
                            if (link != null) "<a class=\"ref\" href=\"$link\">${esc(text)}</a>" else "<span class=\"ref\">${esc(text)}</span>"
                        } ?: "") + "</span>"
                } + "</div>"
            } + "</td><td class=\"final\">${scores.final ?: ""}</td></tr>"
        }
        Response(200, page("<table class=\"score\"><tr><th>Předmět</th><th>Známky</th><th>Výsledná</th></tr>$rows</table>", "Známky"))
    }
}
