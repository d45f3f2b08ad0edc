/*
 * Turns one news element into a NewsItem. Body, author and date are required; images, files and
 * the students marker are optional.
 */
package app.order

import app.html.selectRequired
import app.news.NewsHeader
import app.news.NewsItem
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.jsoup.nodes.Element

/** Reads a news item (an `.event` element of the portal's front page). */
object NewsParser {
    /**
     * Day and month without leading zeros: "3.9.2024" parses to 3 September 2024.
     */
    private val dateFormatter = DateTimeFormatter.ofPattern("d.M.yyyy")

    /**
     * A date in another pattern throws DateTimeParseException, not ParseException.
     */
    fun parseItem(element: Element) = NewsItem(
        title = selectRequired(element, ".content", "news body").html(),
        extras = element.select(".images img").map { it.attr("src") },
        items = element.select(".files a").map { NewsHeader(it.text(), it.attr("href")) },
        note = selectRequired(element, ".author", "news author").text(),
        date = LocalDate.parse(selectRequired(element, ".date", "news date").text(), dateFormatter),
        flagged = element.selectFirst(".students") != null,
    )
}
