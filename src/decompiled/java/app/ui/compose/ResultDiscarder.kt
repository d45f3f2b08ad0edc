/*
 * A stateless callback that drops the B_2 it receives and returns Unit.
 */
package app.ui.compose

import E0.B_2

object ResultDiscarder: Function1<B_2, Unit> {
    override fun invoke(p1: B_2) {
        return
    }
}
