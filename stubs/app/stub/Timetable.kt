// The school portal's class timetables by school year and class (/timetable/class?schoolYearId=
// &timetableId=): the class options (select#timetableId) and table.timetable (a header row of
// periods, a row per day, a cell per period with its lessons). The lessons are state generated
// once from the subjects of Teachers.kt.
package app.stub

class StubClass(val id: Int, val name: String)

/** One lesson: a subject (with its teacher), the room and the group when the class is split. */
class StubLesson(val subject: StubSubject, val room: String, val group: String?)

val portalClasses = listOf(StubClass(11, "C1a"), StubClass(12, "C2b"), StubClass(13, "E3"))

val portalPeriods = listOf("8:00 - 8:45", "8:55 - 9:40", "10:00 - 10:45", "10:55 - 11:40", "11:50 - 12:35", "12:45 - 13:30")

/**
 * Timetables by (school year's start, class id): per weekday, per period, its lessons. At each
 * period the classes take turns over the four teachers, so no teacher has two lessons at once.
 */
val portalTimetables: Map<Pair<Int, Int>, List<List<List<StubLesson>>>> = buildMap {
    for (year in portalYears) for ((c, schoolClass) in portalClasses.withIndex()) {
        put(year to schoolClass.id, List(5) { day ->
            List(portalPeriods.size) { period ->
                // Subjects 0-3 have one teacher each; Dvořáková's ČJ (1) is A (4) on Tuesday and Thursday.
                val turn = (day * 6 + period + c + year) % 4
                val subject = portalSubjects[if (turn == 1 && day % 2 == 1) 4 else turn]
                when {
                    period >= 4 + (day + c) % 3 -> emptyList()
                    // The second group has the teacher whom no class has at this period.
                    subject.short == "PV" -> listOf(StubLesson(subject, "L1", "1/2"), StubLesson(portalSubjects[(turn - c + 3) % 4], "L2", "2/2"))
                    else -> listOf(StubLesson(subject, "${10 + c}", null))
                }
            }
        })
    }
}

/** table.timetable of [days]: per weekday, per period, the lessons with their class. */
fun timetableTable(days: List<List<List<Pair<StubLesson, StubClass>>>>) = "<table class=\"timetable\"><tr><th></th>" +
    portalPeriods.withIndex().joinToString("") { (i, time) ->
        "<th class=\"period\"><span class=\"number\">${i + 1}</span><span class=\"time\">$time</span></th>"
    } + "</tr>" + days.withIndex().joinToString("") { (day, periods) ->
        "<tr><th class=\"day\">${listOf("Po", "Út", "St", "Čt", "Pá")[day]}</th>" + periods.joinToString("") { lessons ->
            "<td>" + lessons.joinToString("") { (lesson, schoolClass) ->
                val teacher = lesson.subject.teacher
                "<div class=\"lesson\"><span class=\"subject\">${esc(lesson.subject.short)}</span>" +
                    "<a class=\"employee\" href=\"/ucitel/${teacher.id}\" title=\"${esc(teacher.name)}\">${esc(teacher.abbreviation)}</a>" +
                    "<span class=\"room\">${esc(lesson.room)}</span>" + (lesson.group?.let { "<span class=\"group\">$it</span>" } ?: "") +
                    "<span class=\"class\">${esc(schoolClass.name)}</span></div>"
            } + "</td>"
        } + "</tr>"
    } + "</table>"

/** The school portal: timetable pages. */
fun StubServer.installTimetable() {
    portalPage("/timetable/class") { req, _, _ ->
        val year = req.portalYear()
        // Without a (known) class the portal shows the first one.
        val schoolClass = portalClasses.find { it.id.toString() == req.query["timetableId"] } ?: portalClasses.first()
        val days = portalTimetables[year to schoolClass.id]
            ?.map { periods -> periods.map { lessons -> lessons.map { it to schoolClass } } } ?: emptyList()
        Response(200, page(
            "<form><select id=\"timetableId\" name=\"timetableId\">" + portalClasses.joinToString("") {
                "<option value=\"${it.id}\"" + (if (it == schoolClass) " selected" else "") + ">${esc(it.name)}</option>"
            } + "</select></form>" + timetableTable(days),
            "Rozvrh"
        ))
    }
}
