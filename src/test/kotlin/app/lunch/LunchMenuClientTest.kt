/*
 * Calls LunchMenuClient directly against the stub canteen: it logs in, reads one weekday's menu,
 * and shows how the client fails once it has no session.
 */
package app.lunch

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import app.R
import app.api.ApiException
import app.error.ParseException
import app.login.ui.Credentials
import app.startStub
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LunchMenuClientTest {
    /**
     * JUnit builds a new instance for each test, so the server is started before every test
     * method.
     */
    init { startStub() }
    /**
     * Points the client at the canteen URL from the app's resources.
     */
    private fun client() = LunchMenuClient().apply {
        httpClient.baseUrl = ApplicationProvider.getApplicationContext<Context>().getString(R.string.canteen_base_url)
    }
    /**
     * The first weekday from today; dayOfWeek.value runs from 1 (Monday) to 7, so values below 6
     * are Monday to Friday.
     */
    private val day = generateSequence(LocalDate.now()) { it.plusDays(1) }.first { it.dayOfWeek.value < 6 }

    @Test fun readsADayWithItsExchange() = runBlocking {
        val client = client()
        client.httpClient.send(Credentials("novak", "heslo123"))
        val menu = client.fetchDayMenu(day)
        assertEquals(day, menu.date)
        assertEquals(listOf(1, 2, 3), menu.entries.map { it.number })
        // The stub gives lunch n the first n of its two allergens: take(1) gives 1, take(2) gives
        // 2, and take(3) still gives 2.
        assertEquals(listOf(1, 2, 2), menu.entries.map { it.allergens.size })
        // lunch 3 has a piece to take from the exchange
        assertEquals(true, menu.entries[2].onExchange)
    }

    @Test fun failsWithoutASession() = runBlocking {
        // A logged-in client supplies a real menu entry with valid links for the calls below.
        val logged = client().apply { httpClient.send(Credentials("novak", "heslo123")) }
        val lunch = logged.fetchDayMenu(day).entries[1]
        val client = client()
        // A wrong password throws ApiException and leaves this client without a session.
        assertThrows(ApiException::class.java) { runBlocking { client.httpClient.send(Credentials("novak", "wrong")) } }
        // Without a session the stub returns its login page instead of the menu, which the parser
        // rejects.
        assertThrows(ParseException::class.java) { runBlocking { client.fetchDayMenu(day) } }
        assertNull(client.order(lunch))
        // Without a session the stub answers the exchange with an error page, so this reports
        // false.
        assertFalse(client.exchange(lunch.copy(exchangeUrl = "db/burza.jsp?day=$day&lunch=2&type=take&time=0")))
    }
}
