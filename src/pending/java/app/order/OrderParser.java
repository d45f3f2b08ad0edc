package app.order;

import L3.j_2;
import L3.q_2;

import app.model.OrderResult;
import app.ui.helpers.ComposeHelpers;
import app.ui.helpers.DocumentSelect;

import e5.h_2;
import e5.m_2;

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
    public static final j_2 datePattern =
            new j_2("\\d{2}\\.\\d{2}\\.\\d{4}");
    /**
     * A pattern splitting a line into the part before ", ;"
     * (the "soup" group) and the rest.
     */
    public static final j_2 orderRowPattern =
            new j_2("^(?<soup>.*?), ;(?<rest>.*)");

    /**
     * Parse a custom price string to a float.
     */
    public final float parsePrice(String stringData) {
        // Remove currency symbol and whitespace.
        // Replace the decimal comma with a dot.
        return Float.parseFloat(q_2.h1(q_2.g1(q_2.h1(q_2.y1(stringData).toString(),
                " Kč", ""),
                ',', '.'),
                " ", ""));
    }

    /*
    Parse the balance and the server time from an order response.
     */
    public final OrderResult parseOrder(String orderResponseHtml) {
        // Parse the HTML.
        h_2 orderDoc = ComposeHelpers
                .parseHtml(orderResponseHtml);
        // Two values.
        m_2 priceEl = DocumentSelect
                .select("#Kredit", orderDoc);
        // Both #Kredit and #time are expected in the response, since their text is parsed right
        // away.
        m_2 timeEl = DocumentSelect
                .select("#time", orderDoc);
        // Parse textual values.
        float balance = parsePrice(priceEl.R());
        // Stamp from the #time element.
        long stamp = Long.parseLong(timeEl.R());
        // With the replacements in parsePrice, "1 234,50 Kč" gives 1234.5. The #time text must be
        // a plain integer, or parseLong throws NumberFormatException; a malformed price makes
        // parseFloat throw the same.
        return new OrderResult(balance, stamp);
    }
}
