/*
 * A String callback that ignores its argument and does nothing.
 */
package app.ui.content

object NonNullStringLambda : (String) -> Unit {
    override fun invoke(_ignored: String) {}
}
