package app.order;

import kotlin.text.Regex;

import org.jsoup.nodes.Element;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Look up labelled values in HTML table rows.
 */
public final class RowLookup {
    /**
     * Nine digits, in groups of three with or without spaces.
     */
    public static final Regex
            phoneNumberPattern =
            new Regex(
                    "(?:\\d{3}){3}" +
                            "|" +
                            "((?:\\d{3} ){2}\\d{3})"
            );
    /**
     * Three digits following "a linka ".
     */
    public static final Regex
            extensionPattern =
            new Regex(
                    "(?<=a linka )\\d{3}"
            );
    /**
     * The default data source.
     */
    public final DataSource source = DefaultSource.INSTANCE;

    /**
     * Find the value for a label. The label is expected
     * to have a ".label" class indication and the corresponding
     * value sits next to it in the same row, indicated with either
     * ".value" or ".link".
     */
    public static String findValue(String label,
                                   Element root) {
        // Select all rows and iterate until a row
        // with the given label is found.
        ArrayList<Element> rowElems =
                root.select("tr");
        // Stays null when no row has a matching label, so the method returns null.
        Element row = null;
        // The first matching row wins; later rows with the same label are ignored.
        for (Element rowEl : rowElems) {
            Element labelEl =
                    rowEl.selectFirst(".label");
            // Rows without a .label element are skipped; the label text must equal label
            // exactly, case included.
            if (labelEl != null &&
                    Objects.equals(
                            labelEl.text(), label
                    )) {
                row = rowEl;
                break;
            }
        }
        // Return the row value box text if the row and the box were found.
        Element valueEl = row != null
                ? row.selectFirst(".value,.link") : null;
        // Null means either no labelled row or no .value or .link element in it.
        return valueEl != null
                ? valueEl.text() : null;
    }
}
