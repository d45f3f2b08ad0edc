/*
 * Plain data for canteen lunches: a dish name split into soup and rest, a lunch's price and order
 * state, a day's lunches, and an order's result.
 */
package app.model

import java.time.LocalDate

/** A lunch's dishes: the soup before ", ;" and the rest of the menu line. */
data class MealName(val soup: String?, val rest: String) {
    /**
     * A null or empty soup leaves just the rest. Otherwise soup "Broth" and rest "Rice" give
     * "Broth, Rice".
     */
    val text get() = if (soup.isNullOrEmpty()) rest else "$soup, $rest"
}

/** One lunch of a day; the URLs are relative to `faces/secured/`. */
data class LocationQuery(
    val number: Int,
    val meal: MealName?,
    val allergens: List<String>,
    val price: Float,
    val orderable: Boolean,
    val ordered: Boolean,
    val onExchange: Boolean,
    val orderUrl: String,
    val exchangeUrl: String?,
)

/** A day's lunches. */
data class WeatherResult(val date: LocalDate, val entries: List<LocationQuery>)

/** The answer to an order or exchange: the new credit and the server's time (epoch ms). */
data class OrderResult(val credit: Float, val time: Long)
