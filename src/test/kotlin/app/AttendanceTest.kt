/*
 * Drives the real MainActivity under Robolectric: each test logs in as novak against the stub,
 * opens Attendance from the drawer and waits for text on screen. The first checks that choosing
 * last school year and a month lists that month's first recorded day with its first time. The
 * second plants a cached month, points the client at an unreachable host and expects the cached
 * day with an offline note.
 */
package app

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
import app.attendance.AttendanceDay
import app.attendance.Attendances
import app.cache.CacheEntry
import app.school.SchoolYear
import app.stub.portalPassings
import java.io.File
import java.time.LocalDate
import java.time.LocalTime
import java.time.Month
import java.time.format.DateTimeFormatter
import kotlinx.serialization.json.Json
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AttendanceTest {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Polls for up to ten seconds and fails the test on timeout; substring matching lets it find
     * text inside longer labels.
     */
    private fun waitForText(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    private fun logIn() {
        startStub()
        compose.onNodeWithText("Username").performTextInput("novak")
        compose.onNodeWithText("Password").performTextInput("heslo123")
        compose.onNodeWithText("Log in").performClick()
    }

    private fun openAttendance() {
        waitForText("News")
        compose.onRoot().performTouchInput { swipeRight() }
        compose.onNodeWithText("Attendance").performClick()
    }

    @Test fun showsTheDaysOfTheChosenMonth() {
        logIn()
        openAttendance()
        val today = LocalDate.now()
        // January and February lead the month list, so the picked one shows without scrolling.
        val month = if (today.month == Month.JANUARY) Month.FEBRUARY else Month.JANUARY
        val lastYear = SchoolYear(SchoolYear.fromDate(today).startYear - 1)
        compose.onNodeWithText(SchoolYear.fromDate(today).toString()).performClick()
        compose.onNodeWithText(lastYear.toString()).performClick()
        compose.onNodeWithText(today.month.name).performClick()
        compose.onNodeWithText(month.name).performClick()
        // The chosen month lies in the later calendar year of last school year, hence startYear +
        // 1; the earliest day of that month in the stub's data for novak is expected.
        val (day, times) = portalPassings.getValue("novak").entries
            .filter { it.key.year == lastYear.startYear + 1 && it.key.month == month }.minBy { it.key }
        // Day and month without padding, so the fifth of January reads 5.1.
        waitForText(day.format(DateTimeFormatter.ofPattern("d.M.")))
        compose.onAllNodesWithText(times.first().format(DateTimeFormatter.ofPattern("HH:mm")))[0].assertExists()
    }

    @Test fun showsTheCachedMonthAndHowOldWhenOffline() {
        logIn()
        val cached = Attendances(listOf(AttendanceDay(LocalDate.now(), listOf(LocalTime.of(6, 58)))))
        // Written after login but before Attendance opens, so the screen finds it when it first
        // loads.
        File(compose.activity.cacheDir, "attendances.json")
            .writeText(Json.encodeToString(CacheEntry.serializer(Attendances.serializer()), CacheEntry(cached)))
        // The portal's host no longer resolves.
        compose.activity.schoolApi.httpClient.baseUrl = "http://portal.invalid"
        openAttendance()
        waitForText("06:58")
        waitForText("Offline, last updated today at")
    }
}
