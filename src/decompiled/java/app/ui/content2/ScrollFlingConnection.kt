/*
 * Links a ScrollableNodeState into nested scrolling: b0 flags isFlinging for source 2 and consumes
 * nothing, x0 feeds leftover delta along the node's axis into scrollLogic, and S runs a fling on
 * the available velocity, then clears isFlinging.
 */
package app.ui.content2

import Q0.p_2
import g0.c_2

class ScrollFlingConnection(
    @JvmField val scrollState: ScrollableNodeState,
    @JvmField var enabled: Boolean
) : q0.a_2 {

    override suspend fun S(consumed: Long, available: Long): p_2 {
        val remaining = if (!enabled) {
            p_2.b
        } else {
            p_2.d(available, scrollState.fling(available).a)
        }
        val velocity = p_2(remaining)
        scrollState.isFlinging.value = false
        return velocity
    }

    override fun b0(source: Int, available: Long): Long {
        if (source == 2) {
            scrollState.isFlinging.value = true
        }
        return c_2.b
    }

    override fun x0(source: Int, consumed: Long, available: Long): Long {
        if (!enabled) {
            return c_2.b
        }

        // Nothing is consumed while axisHasScroll reports true.
        if (scrollState.scrollLogic.axisHasScroll()) {
            return c_2.b
        }

        val delta = if (scrollState.orientation == ScrollAxis.Horizontal) c_2.d(available) else c_2.e(available)
        // Reverse flips the sign into consumeScroll and back before consume, so the result keeps
        // the caller's direction.
        return scrollState.scrollLogic.consumeScroll(if (scrollState.reverse) delta * -1 else delta).let {
            scrollState.consume(if (scrollState.reverse) it * -1 else it)
        }
    }
}
