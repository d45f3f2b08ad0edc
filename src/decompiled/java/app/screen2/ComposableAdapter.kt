/*
 * Wraps a content value as a two-argument function for the composer; kind 0 renders it with
 * AttendancesContent, 1 with N3.h_2.X and any other value with N3.h_2.e0.
 */
package app.screen2

import P.o_2
import P.u_2
import b0.q_2

class ComposableAdapter(
    @JvmField val content: q_2,
    @JvmField val changed: Int,
    @JvmField val changedFlags: Int,
    @JvmField val kind: Int,
) : Function2<o_2, Int, Unit> {

    override fun invoke(p1: o_2, p2: Int) = render(p1, p2)

    fun render(composer: o_2, flags: Int) {
        when (kind) {
            0 -> AttendancesContent(content, composer, u_2.n(changed or 1), changedFlags)

            1 -> N3.h_2.X(content, composer, u_2.n(changed or 1), changedFlags)

            else -> N3.h_2.e0(content, composer, u_2.n(changed or 1), changedFlags)
        }
    }
}
