/*
 * A shared no-argument callback that does nothing when invoked.
 */
package app.ui.content

object UnitLambda : () -> Unit {
    override fun invoke() {}
}
