/*
 * Covers the Teachers screen: the list with its accent-insensitive filter and highlighted matches,
 * the profile a tap opens, and recovery from a failed load by pulling to refresh. openTeachers
 * logs in through the form and then opens the screen from the drawer. Its hook lets a test change
 * the stub between the login and the first teachers request. highlighted reads the styled text of
 * one row to show exactly which characters the filter marked.
 */
package app

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.swipeRight
import app.stub.StubServer
import app.ui.theme.HighlightColor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TeachersTest {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** Logs in as the stub's student and opens Teachers from the drawer. */
    private fun openTeachers(beforeOpening: (StubServer) -> Unit = {}) {
        val stub = startStub()
        compose.onNodeWithText("Username").performTextInput("novak")
        compose.onNodeWithText("Password").performTextInput("heslo123")
        compose.onNodeWithText("Log in").performClick()
        waitForText("News")
        // Runs after login, so breaking the server here fails only the teachers' load, not the
        // login.
        beforeOpening(stub)
        compose.onRoot().performTouchInput { swipeRight() }
        compose.onNodeWithText("Teachers").performClick()
    }

    /** The part of the row text [text] drawn in the highlight colour. */
    private fun highlighted(text: String): String {
        // Reads the row's raw text node from the unmerged tree. single() requires exactly one
        // annotated text on it.
        val shown = compose.onNodeWithText(text, useUnmergedTree = true).fetchSemanticsNode().config[SemanticsProperties.Text].single()
        // Exactly one span may carry the highlight colour; its start and end cut the marked
        // characters out of the text.
        return shown.spanStyles.single { it.item.color == HighlightColor }.let { shown.text.substring(it.start, it.end) }
    }

    @Test fun filterNarrowsTheListAndATapOpensTheProfile() {
        openTeachers()
        waitForText("Mgr. Karel Černý")
        for (name in listOf("Mgr. Jana Dvořáková", "Ing. Petr Svoboda", "RNDr. Eva Novotná")) compose.onNodeWithText(name).assertExists()
        // "." is a dot, not any letter; accents are ignored
        compose.onNodeWithText("Filter").performTextInput(".")
        compose.waitForIdle()
        // The name holds a single dot, so this shows that "." matches only a literal dot.
        assertEquals(".", highlighted("Mgr. Karel Černý"))
        compose.onNodeWithText("Filter").performTextClearance()
        compose.onNodeWithText("Filter").performTextInput("dvora")
        compose.waitForIdle()
        compose.onNodeWithText("Mgr. Karel Černý").assertDoesNotExist()
        // The filter has no accents, yet the highlight covers the name's own accented letters,
        // "Dvořá".
        assertEquals("Dvořá", highlighted("Mgr. Jana Dvořáková"))
        compose.onNodeWithText("Mgr. Jana Dvořáková").performClick()
        waitForText("dvorakova@skola.example")
        // The profile shows login, e-mails, phone and extension, office, room and consultation
        // hours as separate texts.
        for (text in listOf("dvorakova", "jana.d@example.org", "606 111 222", "121", "777 000 111", "Dv", "A12", "Po 14:00–15:00"))
            compose.onNodeWithText(text).assertExists()
        // Her timetable's lessons show their class, not her
        compose.onAllNodesWithText("C1a").onFirst().assertExists()
        // This teacher has a photo, so the placeholder is absent.
        compose.onNodeWithText("No photo").assertDoesNotExist()
    }

    @Test fun failedLoadShowsASnackbarAndPullingRefreshes() {
        val stub = startStub()
        try {
            openTeachers { it.broken = true }
            // With the server broken before the first load, the list stays empty and a snackbar
            // shows the error.
            waitForText("Unknown error")
            compose.onNodeWithText("Mgr. Karel Černý").assertDoesNotExist()
            stub.broken = false
            // A downward swipe on the scrollable list triggers the refresh, which now succeeds.
            compose.onNode(hasScrollAction()).performTouchInput { swipeDown() }
            waitForText("Mgr. Karel Černý")
            // The snackbar goes away once a load has succeeded.
            compose.waitUntil(10_000) { compose.onAllNodesWithText("Unknown error").fetchSemanticsNodes().isEmpty() }
            compose.onNodeWithText("Mgr. Karel Černý").performScrollTo().performClick()
            waitForText("cerny@skola.example")
            // This teacher has no photo and no phone, so the placeholder is shown and the phone
            // row is left out.
            compose.onNodeWithText("No photo").assertExists()
            compose.onNodeWithText("Phone").assertDoesNotExist()
        } finally {
            stub.broken = false
        }
    }
}
