/*
 * Calls h_2.Z with the stored checked state, callback and modifier, plus changed or 1 through
 * P.u_2.n; flag is ignored.
 */
package app.login.ui

import N3.h_2
import P.o_2
import b0.q_2

class ToggleContent(
    val checked: Boolean,
    val onCheckedChange: (Boolean) -> Unit,
    val modifier: q_2,
    val changed: Int,
    val defaults: Int
) : Function2<Any?, Any?, Unit> {
    override fun invoke(outer: Any?, flag: Any?) {
        h_2.Z(checked, onCheckedChange, modifier, outer as o_2, P.u_2.n(changed or 1), defaults)
    }
}
