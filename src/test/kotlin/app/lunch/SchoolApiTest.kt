/*
 * Calls SchoolApi against the stub portal: the session requirement, parsed values (news flags,
 * grade counts, a teacher's phones), argument checks that throw before any request is sent, and
 * the parsers' handling of a page without its table.
 */
package app.lunch

import app.error.NotLoggedInException
import app.error.ParseException
import app.order.PassingParser
import app.order.ScoreParser
import app.order.TimetableParser
import app.school.SchoolHalf
import app.school.SchoolYear
import app.startStub
import app.stub.portalGrades
import app.stub.portalSchoolYear
import app.stub.portalTeachers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** SchoolApi against the stub portal. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SchoolApiTest {
    /**
     * Started when the instance is built, so each test has the server before its first call.
     */
    private val stub = startStub()
    private fun api(url: String = stub.url) = SchoolApi().apply { httpClient.baseUrl = url }

    @Test fun pagesNeedASession() {
        // A new API with no login is refused before it reads the news.
        assertThrows(NotLoggedInException::class.java) { runBlocking { api().fetchAllNews() } }
    }

    @Test fun readsFlagsGradeGroupsAndPhones() = runBlocking {
        val api = api().apply { login("novak", "heslo123") }
        assertEquals(listOf(false, true, false), api.fetchAllNews().news.map { it.flagged })
        // a subject's grades in several groups count together
        val year = portalSchoolYear() - 1
        // For each subject, the expected count is the sum of its grades over all groups. A subject
        // with 2 grades in one group and 3 in another must report 5.
        assertEquals(portalGrades.getValue(Triple("novak", year, 2)).map { s -> s.groups.values.sumOf { it.size } },
            api.fetchStudentScores(SchoolYear(year), SchoolHalf.SECOND).subjects.map { it.grades.count })
        // the phone row: the numbers, and the extension apart
        val profile = api.fetchTeacherProfile(portalTeachers.first().id)
        assertEquals(listOf("606 111 222"), profile.phones)
        assertEquals("121", profile.extension)
    }

    @Test fun badPeriodThrowsBeforeSending() {
        // Nothing listens on port 1: a request that went out would fail otherwise.
        val api = api("http://127.0.0.1:1")
        // Each call must throw IllegalArgumentException: the year 2007, or the month 13 (outside 1
        // to 12), is what makes it invalid.
        for (call in listOf<suspend () -> Unit>(
            { api.fetchPassingStudents(SchoolYear(2007), 1) },
            { api.fetchPassingStudents(SchoolYear(2020), 13) },
            { api.fetchStudentScores(SchoolYear(2007), SchoolHalf.FIRST) },
            { api.fetchClassTimetable(SchoolYear(2007), null) },
        )) assertThrows(IllegalArgumentException::class.java) { runBlocking { call() } }
    }

    @Test fun pageWithoutItsTableThrowsParseException() {
        // TimetableParser is created as an instance, while the other two parse functions are
        // referenced through their names. Each one receives a page without its table.
        for (parse in listOf<(String) -> Any>(ScoreParser::parse, PassingParser::parse, TimetableParser()::parse))
            assertThrows(ParseException::class.java) { parse("<html><body><p>Údržba</p></body></html>") }
    }
}
