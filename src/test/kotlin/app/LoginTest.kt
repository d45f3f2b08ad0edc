/*
 * Tests the login screen of MainActivity: a successful login that saves the account and moves to
 * the shell, each kind of failure message, field validation, and the password field's raw text.
 * Server failures come from the stub's broken flag and from pointing the activity's schoolApi HTTP
 * client at a port where nothing listens. The last two tests use no server at all.
 */
package app

import android.Manifest
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
import app.login.ui.Credentials
import app.login.ui.LocationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LoginTest {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Types into the empty fields. The tests call it once per activity, since performTextInput
     * would add to any existing text.
     */
    private fun logIn(password: String) {
        compose.onNodeWithText("Username").performTextInput("novak")
        compose.onNodeWithText("Password").performTextInput(password)
        compose.onNodeWithText("Log in").performClick()
    }

    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test fun logsInAndSwitchesScreens() {
        startStub()
        compose.onNodeWithText("Remember me").performClick()
        logIn("heslo123")
        waitForText("News")
        compose.onNodeWithText("Log in").assertDoesNotExist()
        // savedCredentials is a suspend function, so runBlocking is needed to read what "Remember
        // me" stored.
        val saved = runBlocking { LocationProvider(compose.activity).savedCredentials() }
        assertEquals(Credentials("novak", "heslo123"), saved)
        // Logging in asked for exactly one permission, the notification one; single() fails if
        // there were none or more.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(compose.activity).lastRequestedPermission.requestedPermissions.single())
        compose.onRoot().performTouchInput { swipeRight() }
        // Each drawer row must be displayed, not only present in the tree.
        for (title in listOf("Grades", "Attendance", "Timetable", "Teachers", "Canteen")) compose.onNodeWithText(title).assertIsDisplayed()
        compose.onNodeWithText("Teachers").performClick()
        compose.waitForIdle()
        // the drawer keeps its rows; the top bar now shows the screen switched to
        assertEquals(1, compose.onAllNodesWithText("News").fetchSemanticsNodes().size)
        assertEquals(2, compose.onAllNodesWithText("Teachers").fetchSemanticsNodes().size)
    }

    @Test fun failedLoginShowsItsErrorAndStaysOnLogin() {
        val stub = startStub()
        logIn("wrong")
        // A wrong password gets a specific message rather than the generic failure shown when the
        // server is broken.
        waitForText("Wrong username or password")
        stub.broken = true
        try {
            compose.onNodeWithText("Log in").performClick()
            waitForText("Login failed")
        } finally {
            // Cleared before the next step, so the last failure comes from the connection alone.
            stub.broken = false
        }
        // Changes the base URL for this activity's client only for the rest of this test. A
        // connection failure gets its own message, and the screen stays on the login form.
        compose.activity.schoolApi.httpClient.baseUrl = "http://127.0.0.1:1"
        compose.onNodeWithText("Log in").performClick()
        waitForText("Can't reach the server")
        compose.onNodeWithText("Log in").assertExists()
    }

    @Test fun blankFieldsAreFlagged() {
        compose.onNodeWithText("Username").performTextInput("x")
        // Each field is typed into and then cleared, so that it is blank after an edit. Both then
        // show "Required", and the button is disabled.
        compose.onNodeWithText("Username").performTextClearance()
        compose.onNodeWithText("Password").performTextInput("x")
        compose.onNodeWithText("Password").performTextClearance()
        assertEquals(2, compose.onAllNodesWithText("Required").fetchSemanticsNodes().size)
        compose.onNodeWithText("Log in").assertIsNotEnabled()
    }

    @Test fun passwordKeepsItsSpaces() {
        compose.onNodeWithText("Password").performTextInput(" heslo")
        compose.onNodeWithText("Password").performTextInput(" 123 ")
        // The clickable node inside the password field is taken as its visibility toggle. Once the
        // password is shown, the text can be matched with its leading, inner and trailing spaces
        // intact.
        compose.onNode(hasClickAction() and hasAnyAncestor(hasText("Password"))).performClick()
        compose.onNodeWithText(" heslo 123 ").assertExists()
    }
}
