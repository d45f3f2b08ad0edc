/*
 * Checks the Grades and Timetable screens of MainActivity against the stub portal after a normal
 * login. The expected texts are computed from today's school year and half, so the tests hold on
 * whatever date they run. open starts the stub, logs in, waits for News and picks a drawer entry.
 * pick opens a selector by the value it currently shows and chooses an option by its text.
 */
package app

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
import app.school.SchoolYear
import java.time.LocalDate
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Grades and the class timetable, from the start against the stub portal. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GradesTimetableTest {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    /**
     * The school year containing today; its startYear is the autumn calendar year.
     */
    private val year = SchoolYear.fromDate(LocalDate.now())
    /**
     * February to August form the second half and September to January the first; in January,
     * month 1 is outside 2..8, so this is true.
     */
    private val firstHalf = LocalDate.now().monthValue !in 2..8

    /** The date of the stub's first Matematika grade in a year's half. */
    private fun firstDate(year: SchoolYear, firstHalf: Boolean) =
        if (firstHalf) "10.9.${year.startYear}" else "10.2.${year.startYear + 1}"

    /**
     * Waits up to 10 seconds for an exact text match, and fails on timeout.
     */
    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Returns the started server through also, so a caller could change it while the screen is
     * open.
     */
    private fun open(screen: String) = startStub().also {
        compose.onNodeWithText("Username").performTextInput("novak")
        compose.onNodeWithText("Password").performTextInput("heslo123")
        compose.onNodeWithText("Log in").performClick()
        waitForText("News")
        compose.onRoot().performTouchInput { swipeRight() }
        compose.onNodeWithText(screen).performClick()
    }

    private fun pick(field: String, option: String) {
        compose.onNodeWithText(field).performClick()
        // onFirst takes the first node when the option's text occurs more than once on screen.
        compose.onAllNodesWithText(option).onFirst().performClick()
    }

    @Test fun gradesByYearAndHalfWithASheet() {
        open("Grades")
        waitForText(firstDate(year, firstHalf))
        compose.onNodeWithText("Matematika").assertExists()
        // Tapping a grade's date opens its sheet, which shows the teacher's name and the grade's
        // title.
        compose.onNodeWithText(firstDate(year, firstHalf)).performClick()
        waitForText("RNDr. Eva Novotná")
        compose.onNodeWithText("Test 1").assertExists()
        compose.onNodeWithText("Close").performClick()
        // The sheet counts as closed once the teacher's name has gone from the screen.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("RNDr. Eva Novotná").fetchSemanticsNodes().isEmpty() }
        val last = SchoolYear(year.startYear - 1)
        // The selector is found by the text the current year renders to, and the previous year is
        // chosen by its own text.
        pick(year.toString(), last.toString())
        waitForText(firstDate(last, firstHalf))
        compose.onNodeWithText(firstDate(year, firstHalf)).assertDoesNotExist()
        // Switches to the other half. In October, firstHalf is true, so "Second half" is picked
        // and the expected date becomes 10.2 of last.startYear + 1.
        pick(if (firstHalf) "First half" else "Second half", if (firstHalf) "Second half" else "First half")
        waitForText(firstDate(last, !firstHalf))
    }

    @Test fun timetableByClassAndTeacherProfile() {
        open("Timetable")
        // The stub's class C1a has its lessons in room 10, C2b in room 11.
        waitForText("10")
        pick("C1a", "C2b")
        waitForText("11")
        compose.onNodeWithText("10").assertDoesNotExist()
        // performScrollTo brings the first lesson naming the teacher into view, since the grid may
        // be wider or taller than the screen.
        compose.onAllNodesWithText("RNDr. Eva Novotná").onFirst().performScrollTo().performClick()
        // Her profile: the teachers' screen shows the e-mail of the stub's teacher.
        waitForText("novotna@skola.example")
    }
}
