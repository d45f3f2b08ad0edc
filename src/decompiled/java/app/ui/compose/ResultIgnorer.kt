/*
 * Like ResultDiscarder, a do-nothing callback for B_2 whose invocation has no effect.
 */
package app.ui.compose

import E0.B_2

object ResultIgnorer: Function1<B_2, Unit> {
    override fun invoke(p1: B_2) {
        return
    }
}
