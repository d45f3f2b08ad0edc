// The school portal's teachers: the list (/ucitel, two columns of links /ucitel/{id}), a profile
// page per teacher (/ucitel/{id}: a .userprofile table of label/value rows, a photo and the
// teacher's timetable of the current school year) and the photos (no session needed).
package app.stub

class StubTeacher(
    val id: String,
    val name: String,
    val username: String,
    val abbreviation: String,
    val room: String,
    /** The "Telefon" row: phone numbers and the extension ("a linka 123"). */
    val phone: String?,
    val privateEmail: String?,
    val privatePhone: String?,
    val classTaught: String?,
    val consultation: String?,
    /** Colour of the photo; null: no photo. */
    val photo: Int?,
)

val portalTeachers = listOf(
    StubTeacher("jana-dvorakova", "Mgr. Jana Dvořáková", "dvorakova", "Dv", "A12", "606 111 222, a linka 121",
        "jana.d@example.org", "777 000 111", "C2b", "Po 14:00–15:00", 0xE67E22),
    StubTeacher("petr-svoboda", "Ing. Petr Svoboda", "svoboda", "Sv", "B3", "a linka 305", null, null, null,
        "Út 13:00–14:00", 0x8E44AD),
    StubTeacher("eva-novotna", "RNDr. Eva Novotná", "novotna", "No", "A7", "777 123 456", null, null, "E3", null, 0x16A085),
    StubTeacher("karel-cerny", "Mgr. Karel Černý", "cerny", "Če", "C1", null, null, null, null, null, null),
)

/** A subject, its short name and who teaches it. */
class StubSubject(val name: String, val short: String, val teacher: StubTeacher)

val portalSubjects = listOf(
    StubSubject("Matematika", "M", portalTeachers[2]),
    StubSubject("Český jazyk", "ČJ", portalTeachers[0]),
    StubSubject("Programování", "PV", portalTeachers[1]),
    StubSubject("Fyzika", "F", portalTeachers[3]),
    StubSubject("Anglický jazyk", "A", portalTeachers[0]),
)

/** The school portal: teachers pages. */
fun StubServer.installTeachers() {
    portalPage("/ucitel") { _, _, _ ->
        val (left, right) = portalTeachers.chunked((portalTeachers.size + 1) / 2).let { it[0] to it.getOrElse(1) { emptyList() } }
        fun column(css: String, teachers: List<StubTeacher>) = "<div class=\"$css\"><ul>" +
            teachers.joinToString("") { "<li><a href=\"/ucitel/${it.id}\">${esc(it.name)}</a></li>" } + "</ul></div>"
        Response(200, page(column("contentLeftColumn", left) + column("contentRightColumn", right), "Učitelé"))
    }
    portalPage("/ucitel/([^/]+)") { req, match, _ ->
        val teacher = portalTeachers.find { it.id == match.groupValues[1] } ?: return@portalPage Response(404, page("Not found"))
        fun row(label: String, value: String?, css: String = "value") =
            value?.let { "<tr><td class=\"label\">$label</td><td class=\"$css\">${esc(it)}</td></tr>" } ?: ""
        val lessons = portalTimetables.filterKeys { it.first == portalSchoolYear() }.map { (key, days) ->
            val schoolClass = portalClasses.first { it.id == key.second }
            days.map { periods -> periods.map { lessons -> lessons.filter { it.subject.teacher == teacher }.map { it to schoolClass } } }
        }
        // The class timetables merged: per day and period, this teacher's lessons in all classes.
        val days = List(5) { day -> List(portalPeriods.size) { period -> lessons.flatMap { it[day][period] } } }
        Response(200, page(
            (teacher.photo?.let { "<div class=\"profilephoto\"><div class=\"image\"><img src=\"${req.portalUrl("/foto/${teacher.id}.png")}\"></div></div>" } ?: "") +
                "<table class=\"userprofile\">" + row("Jméno", teacher.name) + row("Uživatelské jméno", teacher.username) +
                row("E-mail", "${teacher.username}@skola.example", "link") + row("Soukromý e-mail", teacher.privateEmail, "link") +
                row("Telefon", teacher.phone) + row("Soukromý telefon", teacher.privatePhone) + row("Zkratka", teacher.abbreviation) +
                row("Kabinet", teacher.room) + row("Třídní učitel", teacher.classTaught) + row("Konzultační hodiny", teacher.consultation) +
                "</table>" + timetableTable(days),
            teacher.name
        ))
    }
    route("/foto/([^/]+)\\.png") { _, match ->
        portalTeachers.find { it.id == match.groupValues[1] }?.photo
            ?.let { Response(200, portalPng(it), "image/png") } ?: Response(404, page("Not found"))
    }
}
