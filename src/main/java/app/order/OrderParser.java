package app.order;

import kotlin.text.Regex;

import app.model.OrderResult;
import app.ui.helpers.ComposeHelpers;
import static app.html.SelectKt.selectOne;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.time.format.DateTimeFormatter;

/**
 * Parse a single order response to the model.
 */
public final class OrderParser {
    /**
     * A shared instance.
     */
    public static final OrderParser instance = new OrderParser();
    /**
     * Date formatter (dd.MM.yyyy).
     */
    public static final DateTimeFormatter dateFormatter =
            DateTimeFormatter.ofPattern("dd.MM.yyyy");
    /**
     * Pattern to check a string for a date.
     */
    public static final Regex datePattern =
            new Regex("\\d{2}\\.\\d{2}\\.\\d{4}");
    /**
     * A pattern splitting a line into the part before ", ;"
     * (the "soup" group) and the rest.
     */
    public static final Regex mealNamePattern =
            new Regex("^(?<soup>.*?), ;(?<rest>.*)");

    /**
     * Parse a custom price string to a float.
     */
    public final float parsePrice(String priceText) {
        // Remove currency symbol and whitespace.
        // Replace the decimal comma with a dot.
        return Float.parseFloat(priceText.trim()
                .replace(" Kč", "")
                .replace(',', '.')
                .replace(" ", ""));
    }

    /*
    Parse the balance and the server time from an order response.
     */
    public final OrderResult parseOrder(String orderResponseHtml) {
        // Parse the HTML.
        Document orderDoc = ComposeHelpers
                .parseHtml(orderResponseHtml);
        // Two values.
        Element creditEl =
                selectOne("#Kredit", orderDoc);
        // Both #Kredit and #time are expected in the response, since their text is parsed right
        // away.
        Element timeEl =
                selectOne("#time", orderDoc);
        // Parse textual values.
        float balance = parsePrice(creditEl.text());
        // Stamp from the #time element.
        long stamp = Long.parseLong(timeEl.text());
        // With the replacements in parsePrice, "1 234,50 Kč" gives 1234.5. The #time text must be
        // a plain integer, or parseLong throws NumberFormatException; a malformed price makes
        // parseFloat throw the same.
        return new OrderResult(balance, stamp);
    }
}
