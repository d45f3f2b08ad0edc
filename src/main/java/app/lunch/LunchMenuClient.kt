/*
 * Reads a lunch ordering site's pages through WebClient: it fetches the account credit, turns one
 * day's menu page into LocationQuery rows, and places orders or exchange requests by loading the
 * secured paths taken from those rows. Each page loaded through loadSecuredPage without "error" is
 * parsed as an order page, and its time is kept in lastTimestamp. order and exchange then write
 * that time over the 13-digit time= value in the stored URLs, so a successful load earlier changes
 * the URLs they request.
 */
package app.lunch

import app.error.ParseException
import app.html.selectOne
import app.html.selectRequired
import app.model.LocationQuery
import app.model.MealName
import app.model.WeatherResult
import app.order.OrderParser
import app.ui.DayState
import app.web.WebClient
import io.ktor.http.parametersOf
import java.time.LocalDate
import java.util.LinkedList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import org.jsoup.Jsoup

class LunchMenuClient {
    val httpClient = WebClient()
    private val priceParser = OrderParser.instance
    /**
     * Zero means no order page has been parsed yet; while it is zero, order and exchange send the
     * stored URLs unchanged.
     */
    private var lastTimestamp = 0L

    companion object {
        // The 13-digit value that follows "time=" in order links.
        private val TIME_PATTERN = Regex("(?<=time=)\\d{13}")
    }

    /**
     * A page containing "error" anywhere returns false with that page and leaves lastTimestamp as
     * it was; otherwise the page goes through parseOrder before true is returned, and anything
     * parseOrder throws is not caught here.
     */
    suspend fun loadSecuredPage(path: String): Pair<Boolean, String> {
        val url = "faces/secured/$path"
        val page = httpClient.get(url, null)
        if (page.contains("error")) {
            return Pair(false, page)
        }
        lastTimestamp = priceParser.parseOrder(page).time
        return Pair(true, page)
    }

    suspend fun fetchCredit(): Float {
        val page = httpClient.get("faces/secured/main.jsp", null)
        val doc = Jsoup.parse(page)
        // The element with id Kredit holds the credit as text, which parsePrice turns into a
        // number.
        val credit = selectOne("#Kredit", doc).text()
        return priceParser.parsePrice(credit)
    }

    suspend fun fetchDayMenu(date: LocalDate): WeatherResult {
        val response = httpClient.post("faces/secured/db/dbJidelnicekOnDayView.jsp", parametersOf("day", date.toString()))
        val doc = Jsoup.parse(response)
        val dayRoot = selectOne("body", doc)
        val dateText = selectOne(".jidelnicekTop", dayRoot).text()
        // The header date is found with datePattern and read with dateFormatter; with no match the
        // whole call fails with ParseException.
        val parsedDate = OrderParser.datePattern.find(dateText)
            ?: throw ParseException("Failed to parse day date.")
        val weekDate = LocalDate.parse(parsedDate.value, OrderParser.dateFormatter)

        val lunches = LinkedList<LocationQuery>().also { items ->
            for (row in dayRoot.select(".jidelnicekMain > .jidelnicekItem")) {
                val orderLink = selectRequired(row, ".jidWrapLeft > a", "order button")
                val foodName = selectRequired(row, ".jidWrapCenter", "food name")
                val lunchNumberText = selectRequired(orderLink, ".smallBoldTitle.button-link-align", "lunch number text").text()
                // The fixed prefix is removed and the rest must be a plain integer, or toInt
                // throws NumberFormatException.
                val orderNumber = lunchNumberText.replace("Ob\u011bd ", "").toInt()
                val menuText = foodName.ownText()
                // meal is null when the cell's own text is empty or the pattern gives no rest
                // group; the soup part may be null on its own.
                val meal = if (menuText.isNotEmpty()) {
                    val rowMatch = OrderParser.mealNamePattern.find(menuText)
                    val soupGroup = rowMatch?.groups?.get("soup")?.value
                    val restGroup = rowMatch?.groups?.get("rest")?.value
                    if (restGroup != null) MealName(soupGroup, restGroup) else null
                } else {
                    null
                }

                // Each title attribute holds markup, so parsing it and taking text() leaves only
                // the readable allergen text.
                val allergens = row.select(".textGrey > .textGrey").map { element ->
                    Jsoup.parse(element.attr("title")).text()
                }
                val orderScript = orderLink.attr("onclick")
                // First element collected from the ".input-group" block whose own text is "ks z burzy" or "ks do burzy".
                val burzyElement = row.selectFirst(".input-group")?.let { firstElement ->
                    val allInputGroups = firstElement.getAllElements()
                    allInputGroups?.find { ig ->
                        Regex("ks (?:z|do) burzy").matches(ig.ownText())
                    }
                }
                val burzyScript = burzyElement?.attr("onclick")
                val orderLabel = selectRequired(orderLink, ".important.warning.button-link-align", "order price")
                val price = priceParser.parsePrice(orderLabel.text())
                val orderable = !orderLink.hasClass("disabled")

                val hasOwnOrder = orderLink.selectFirst(".fa.fa-check.fa-2x") != null
                // True only for the "z" wording; the "do" wording or no matching element gives
                // false.
                val onExchange = burzyElement?.ownText() == "ks z burzy"
                // The URL is cut from the onclick script at fixed offsets: it starts at character
                // 90 and stops 29 characters before the end. A shorter script throws
                // StringIndexOutOfBoundsException.
                val orderUrl = orderScript.substring(90, orderScript.length - 29)
                val burzyUrl = burzyScript?.let {
                    it.substring(17, it.length - 28)
                }
                items.add(
                    LocationQuery(orderNumber, meal, allergens, price, orderable, hasOwnOrder, onExchange, orderUrl, burzyUrl)
                )
            }
        }
        return WeatherResult(weekDate, lunches)
    }

    /**
     * Returns null when the item is not orderable, when the page contains "error" or when
     * parseOrder throws ParseException; otherwise it returns the credit read from the response.
     */
    suspend fun order(item: LocationQuery): Float? {
        if (!item.orderable) return null
        val current = if (lastTimestamp != 0L) {
            LocationQuery(
                item.number,
                item.meal,
                item.allergens,
                item.price,
                item.orderable,
                item.ordered,
                item.onExchange,
                TIME_PATTERN.replace(item.orderUrl, lastTimestamp.toString()),
                item.exchangeUrl?.let { TIME_PATTERN.replace(it, lastTimestamp.toString()) },
            )
        } else item
        val (success, response) = loadSecuredPage(current.orderUrl)
        if (!success) return null
        return try {
            priceParser.parseOrder(response).credit
        } catch (e: ParseException) {
            null
        }
    }

    suspend fun exchange(item: LocationQuery): Boolean {
        // Returns false when the item has no exchange URL; otherwise the result is
        // loadSecuredPage's success flag.
        val url = item.exchangeUrl?.let { if (lastTimestamp != 0L) TIME_PATTERN.replace(it, lastTimestamp.toString()) else it } ?: return false
        val (success, _) = loadSecuredPage(url)
        return success
    }

    /** One state per date; each loads its menu when processed. */
    fun dayStates(dates: List<LocalDate>): Flow<DayState> = dates.map { DayState(it, this) }.asFlow()
}
