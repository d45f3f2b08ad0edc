/*
 * Finds required elements in parsed HTML and turns a failed match into a ParseException.
 */
package app.html

import app.error.ParseException
import org.jsoup.nodes.Element

/** The first element under [root] that matches [css]; throws [ParseException] naming [what] when none does. */
fun selectRequired(root: Element, css: String, what: String): Element =
    root.selectFirst(css) ?: throw ParseException("Failed to find $what ($css).")

/**
 * Swapped arguments; the selector also serves as the name in the message.
 */
fun selectOne(css: String, root: Element): Element = selectRequired(root, css, css)
