package app.lunch

import app.error.LoginException
import app.error.NotLoggedInException
import app.error.ParseException
import app.order.PassingParser
import app.order.ScoreParser
import app.order.TimetableParser
import app.school.SchoolHalf
import app.school.SchoolYear
import app.startStub
import app.stub.portalGrades
import app.stub.portalNews
import app.stub.portalPassings
import app.stub.portalSchoolYear
import app.stub.portalSubjects
import app.stub.portalTeachers
import app.timetable.SchoolClass
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** SchoolApi against the stub portal. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SchoolApiTest {
    private val stub = startStub()
    private fun api(url: String = stub.url) = SchoolApi().apply { httpClient.baseUrl = url }

    @Test fun loginRefusesWrongPasswordAndPagesNeedASession() = runBlocking {
        val api = api()
        assertThrows(LoginException::class.java) { runBlocking { api.login("novak", "spatne") } }
        assertNull(api.session.token)
        assertThrows(NotLoggedInException::class.java) { runBlocking { api.fetchAllNews() } }
        api.login("novak", "heslo123")
        assertEquals("novak", stub.sessions[api.session.token])
    }

    @Test fun fetchesEachAreaFromTheStub() = runBlocking {
        val api = api().apply { login("novak", "heslo123") }
        val year = portalSchoolYear() - 1

        val news = api.fetchAllNews().news
        assertEquals(portalNews.map { it.author }, news.map { it.note })
        assertEquals(listOf("program.txt"), news[0].items.map { it.label })
        assertEquals(listOf(false, true, false), news.map { it.flagged })
        assertEquals(2, news[0].extras.size)

        val scores = api.fetchStudentScores(SchoolYear(year), SchoolHalf.SECOND).subjects
        assertEquals(portalSubjects.map { it.name }, scores.map { it.subject.name })
        assertEquals(portalGrades.getValue(Triple("novak", year, 2)).map { s -> s.groups.values.sumOf { it.size } },
            scores.map { it.grades.count })

        val days = api.fetchPassingStudents(SchoolYear(year), 10).days
        assertEquals(portalPassings.getValue("novak").filterKeys { it.year == year && it.monthValue == 10 }.toSortedMap().values.toList(),
            days.map { it.times })

        val timetable = api.fetchClassTimetable(SchoolYear(year), SchoolClass(12, "C2b"))
        assertEquals("C2b", timetable.selectedClass?.name)
        assertEquals(listOf("C1a", "C2b", "E3"), timetable.classes.map { it.name })
        assertTrue(timetable.days.all { it.lessons.size == 6 })

        val teachers = api.fetchTeachers().teachers
        assertEquals(portalTeachers.map { it.name }, teachers.map { it.name })
        val profile = api.fetchTeacherProfile(teachers.first().id)
        assertEquals(listOf("606 111 222"), profile.phones)
        assertEquals("121", profile.deepLink)
        assertTrue(profile.timetable!!.days.flatMap { it.lessons.flatten() }.all { it.teacher?.name == profile.name })
    }

    @Test fun badPeriodThrowsBeforeSending() {
        // Nothing listens on port 1: a request that went out would fail otherwise.
        val api = api("http://127.0.0.1:1")
        for (call in listOf<suspend () -> Unit>(
            { api.fetchPassingStudents(SchoolYear(2007), 1) },
            { api.fetchPassingStudents(SchoolYear(2020), 13) },
            { api.fetchStudentScores(SchoolYear(2007), SchoolHalf.FIRST) },
            { api.fetchClassTimetable(SchoolYear(2007), null) },
        )) assertThrows(IllegalArgumentException::class.java) { runBlocking { call() } }
    }

    @Test fun pageWithoutItsTableThrowsParseException() {
        for (parse in listOf<(String) -> Any>(ScoreParser::parse, PassingParser::parse, TimetableParser()::parse))
            assertThrows(ParseException::class.java) { parse("<html><body><p>Údržba</p></body></html>") }
    }
}
