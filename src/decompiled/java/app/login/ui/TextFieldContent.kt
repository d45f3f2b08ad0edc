/*
 * Calls h_2.g0 with the stored field arguments, the composer, and changed or 1 passed through
 * P.u_2.n; the flag argument is ignored.
 */
package app.login.ui

import N3.h_2
import P.o_2
import b0.q_2

class TextFieldContent(
    val onValueChange: (String) -> Unit,
    val value: String,
    val onAction: () -> Unit,
    val enabled: Boolean,
    val modifier: q_2,
    val changed: Int,
    val defaults: Int
) : Function2<Any?, Any?, Unit> {
    override fun invoke(outer: Any?, flag: Any?) {
        h_2.g0(onValueChange, value, onAction, enabled, modifier, outer as o_2, P.u_2.n(changed or 1), defaults)
    }
}
