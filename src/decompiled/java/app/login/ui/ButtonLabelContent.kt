/*
 * Draws one string resource through h3_2.b, or calls P() instead when the flag test passes and B()
 * returns true.
 */
package app.login.ui

import I1.a_2
import L.h3_2
import P.o_2
import P.s_2
import w.j0_2

object ButtonLabelContent : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, composer: Any?, flags: Any?) {
        scope as j0_2
        val outer = composer as o_2
        val isFirstRun = (flags as Number).toInt()
        // Skips drawing when the composer reports nothing changed
        if ((isFirstRun and 0x51) != 16 || !(composer as s_2).B()) {
            val label = a_2.U0(2131689580, outer)
            h3_2.b(
                label, null, 0L, 0L, null, null, null, 0L,
                null, null, 0L, 0, false, 0, 0, null, null,
                outer, 0, 0, 131070
            )
        } else {
            (outer as s_2).P()
        }
    }
}
