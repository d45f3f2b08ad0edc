/*
 * Drives MainActivity's canteen screen under Robolectric against the stub sites from startStub,
 * logging in through the form and then opening Canteen from the drawer. After each UI action the
 * tests read the stub's own Canteen state (credit and the orders map) through StubServer.canteen,
 * so they check what the site recorded and not only what the screen shows. The last test skips the
 * login and sets DayOfWeekSection as the activity's content directly, driving it from a mutable
 * state so that a change recomposes it.
 */
package app

import androidx.compose.ui.semantics.SemanticsProperties.ProgressBarRangeInfo
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.compose.ui.test.swipeRight
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import app.model.LocationQuery
import app.model.MealName
import app.model.WeatherResult
import app.stub.canteen
import app.ui.DayOfWeekSection
import app.ui.dayMonthFormatter
import java.time.DayOfWeek.SATURDAY
import java.time.DayOfWeek.SUNDAY
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CanteenTest {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Polls for up to 15 seconds until some node shows the text; waitUntil throws when time runs
     * out, which fails the test. With substring set, a word such as the soup prefix matches rows
     * whose text holds more.
     */
    private fun waitForText(text: String, substring: Boolean = false) = compose.waitUntil(15_000) {
        compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * Ticking "Remember me" saves the account; withoutSavedAccountShowsItsError shows that the
     * canteen login fails without it. The shell opens on News after login, so waiting for it
     * ensures the drawer exists before the swipe.
     */
    private fun openCanteen(remember: Boolean) {
        if (remember) compose.onNodeWithText("Remember me").performClick()
        compose.onNodeWithText("Username").performTextInput("novak")
        compose.onNodeWithText("Password").performTextInput("heslo123")
        compose.onNodeWithText("Log in").performClick()
        waitForText("News")
        switchTo("Canteen")
    }

    /**
     * A right swipe on the root opens the drawer, and its row with this title is then clicked.
     */
    private fun switchTo(title: String) {
        compose.onRoot().performTouchInput { swipeRight() }
        compose.onNodeWithText(title).performClick()
    }

    /**
     * The coming weekdays, starting with today if it is one. The stub menu is empty on Saturday
     * and Sunday, so the first two of these are taken as the first two days with lunches on
     * screen.
     */
    private val days = generateSequence(LocalDate.now()) { it.plusDays(1) }.filter { it.dayOfWeek != SATURDAY && it.dayOfWeek != SUNDAY }

    @Test fun ordersAndExchangesLunches() {
        val canteen = startStub().canteen
        // The stub gives a new user 50000 hundredths, so the label reads "Credit: 500" (integer
        // division by 100). Reading it here also creates the entry before the app asks.
        val credit = canteen.creditOf("novak")
        openCanteen(remember = true)
        // Dismisses the first-start dialog; the check after the screen switch shows that it stays
        // dismissed.
        compose.onNodeWithText("OK").performClick()
        waitForText("Credit: ${credit / 100}")
        waitForText("Polévka", substring = true)
        val (first, second) = days.take(2).toList()
        // The stub serves three lunches per weekday, so nodes 0 to 2 are the first day and 3 to 5
        // the second; index 5 is lunch 3 of the second day.
        val lunches = compose.onAllNodesWithText("Polévka", substring = true)
        lunches[0].performClick()
        // Lunch 1 costs 4500 hundredths: 50000 - 4500 = 45500, shown as "Credit: 455".
        waitForText("Credit: ${(credit - 4500) / 100}")
        assertEquals(1, canteen.orders["novak" to first])
        // lunch 3 of the second day is on the exchange; its link is older than the order above
        lunches[5].performTouchInput { longClick() }
        // Polls the stub state rather than the screen. Taking from the exchange needs no order for
        // that day and at least 5200 in credit, and 45500 is enough.
        compose.waitUntil(15_000) { canteen.orders["novak" to second] == 3 }
        // A dialog or popup adds a second root, so waiting for a single root means whatever the
        // long click opened has closed before the drawer is swiped.
        compose.waitUntil(15_000) { compose.onAllNodes(isRoot()).fetchSemanticsNodes().size == 1 }
        // the dismissed first-start dialog does not come back
        switchTo("News")
        switchTo("Canteen")
        waitForText("Polévka", substring = true)
        compose.onNodeWithText("OK").assertDoesNotExist()
        // a day's title opens its menu
        compose.onNodeWithText(first.format(app.ui.dayMonthFormatter)).performClick()
        waitForText("Lunch 1")
    }

    @Test fun withoutSavedAccountShowsItsError() {
        startStub()
        openCanteen(remember = false)
        waitForText("Canteen login failed: no saved account")
    }

    @Test fun pullToRefreshShowsItsError() {
        val stub = startStub()
        openCanteen(remember = true)
        waitForText("Polévka", substring = true)
        // A swipe while the first days still load is ignored, so the stub breaks only after they have.
        val loading = SemanticsMatcher("days loading") { (it.config.getOrNull(ProgressBarRangeInfo)?.current ?: 0f) > 0f }
        compose.waitUntil(15_000) { compose.onAllNodes(loading).fetchSemanticsNodes().isEmpty() }
        // Reset in finally so that a failed wait still leaves the server working.
        stub.broken = true
        try {
            compose.onNode(hasScrollAction()).performTouchInput { swipeDown() }
            compose.waitUntil(15_000) {
                // Either message passes, since the refresh can fail in either of these two ways.
                listOf("Network error", "Couldn't load the menu").any { compose.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() }
            }
        } finally {
            stub.broken = false
        }
    }

    @Test fun aDaySectionFollowsItsDay() {
        // A single lunch value; copies with another number or meal give the day's other entries.
        val lunch = LocationQuery(1, MealName("Polévka", "Guláš"), emptyList(), 45f, true, false, false, "", null)
        val (first, second) = days.take(2).toList()
        val day = mutableStateOf(WeatherResult(first, listOf(lunch, lunch.copy(number = 2))))
        // Sets the section alone as the content, with no login and no network; reading day.value
        // inside makes it recompose when the state is replaced.
        compose.activity.setContent { DayOfWeekSection(day.value) }
        compose.onNodeWithText(first.format(dayMonthFormatter)).assertExists()
        day.value = WeatherResult(second, listOf(lunch, lunch.copy(number = 2, meal = MealName("Polévka", "Řízek"))))
        compose.onNodeWithText(second.format(dayMonthFormatter)).assertExists()
        // The meal is shown as its two parts joined by ", ", so this text proves the new lunch
        // list was drawn, not only the new date.
        compose.onNodeWithText("Polévka, Řízek").assertExists()
    }
}
