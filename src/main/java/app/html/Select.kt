package app.html

import app.error.ParseException
import org.jsoup.nodes.Element

/** The first element under [root] matching [css]; throws when there is none. */
fun selectOne(css: String, root: Element): Element =
    root.selectFirst(css) ?: throw ParseException("Nothing matches $css.")

/** The first element under [root] matching [css]; [what] names it in the error. */
fun selectRequired(root: Element, css: String, what: String): Element =
    root.selectFirst(css) ?: throw ParseException("Failed to find $what.")
