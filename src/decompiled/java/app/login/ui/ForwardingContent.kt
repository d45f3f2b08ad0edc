/*
 * Calls h_2.u (kind 0) or h_2.D (any other kind) with changed or 1 passed through P.u_2.n; flag is
 * ignored.
 */
package app.login.ui

import N3.h_2
import P.o_2

class ForwardingContent(val changed: Int, val kind: Int) : Function2<Any?, Any?, Unit> {
    override fun invoke(outer: Any?, flag: Any?) {
        when (kind) {
            0 -> h_2.u(outer as o_2, P.u_2.n(changed or 1))
            else -> h_2.D(outer as o_2, P.u_2.n(changed or 1))
        }
    }
}
