package app.order;

import L3.j_2;

import e5.m_2;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Look up labelled values in HTML table rows.
 */
public final class RowLookup {
    /**
     * Nine digits, in groups of three with or without spaces.
     */
    public static final j_2
            accountNumberPattern =
            new j_2(
                    "(?:\\d{3}){3}" +
                            "|" +
                            "((?:\\d{3} ){2}\\d{3})"
            );
    /**
     * Three digits following "a linka ".
     */
    public static final j_2
            linkNumberPattern =
            new j_2(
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
    public static String findValue(String content,
                                   m_2 mapDoc) {
        // Select all rows and iterate until a row
        // with the given label is found.
        ArrayList<m_2> rowElems =
                mapDoc.O("tr");
        // Stays null when no row has a matching label, so the method returns null.
        m_2 row = null;
        // The first matching row wins; later rows with the same label are ignored.
        for (m_2 rowEl : rowElems) {
            m_2 labelEl =
                    rowEl.P(".label");
            // Rows without a .label element are skipped; the label text must equal content
            // exactly, case included.
            if (labelEl != null &&
                    Objects.equals(
                            labelEl.R(), content
                    )) {
                row = rowEl;
                break;
            }
        }
        // Return the row value box text if the row and the box were found.
        m_2 valueEl = row != null
                ? row.P(".value,.link") : null;
        // Null means either no labelled row or no .value or .link element in it.
        return valueEl != null
                ? valueEl.R() : null;
    }
}
