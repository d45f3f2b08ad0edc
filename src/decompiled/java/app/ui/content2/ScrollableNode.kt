/*
 * Builds a scroll container node that attaches viewport, focus, nested-scroll, gesture and other
 * child nodes around one shared ScrollableNodeState. Nested-scroll callbacks, gestures and key
 * scrolling all drive that state. Key events matching p0.a_2.k or p0.a_2.l scroll by one full
 * viewport length along the orientation.
 */
package app.ui.content2

import android.view.KeyEvent

class ScrollableNode(
    @JvmField var scrollLogic: ScrollLogic,
    @JvmField var orientation: ScrollAxis,
    @JvmField var flingBehavior: t.G0_2,
    @JvmField var enabled: Boolean,
    @JvmField var reverseDirection: Boolean,
    @JvmField var bringIntoView: FlingHandler?,
    @JvmField var shape: v.m_2,
    viewportSpec: ViewportSpec,
) : w0.o_2(), w0.h0_2, w0.m_2, f0.j_2, p0.d_2 {

    @JvmField val nestedScrollDispatcher = q0.d_2()
    @JvmField val scrollPointer = DecayFlingHandler(
        s.y_2(
            r.f0_2(androidx.compose.foundation.gestures.a_2.e)
        )
    )

    /**
     * One state shared by scrollingNode, the gesture node and key scrolling; a null bringIntoView
     * falls back to scrollPointer for its fling handling.
     */
    @JvmField val nestedScrollConnection =
        ScrollableNodeState(scrollLogic, orientation, flingBehavior, reverseDirection, bringIntoView ?: scrollPointer, nestedScrollDispatcher)
    @JvmField val scrollingNode = ScrollFlingConnection(nestedScrollConnection, enabled)
    @JvmField val viewportNode: ViewportNode
    @JvmField val focusScroll: FocusScrollNode
    @JvmField val bringIntoViewRequester: ScrollGestureNode

    /**
     * Children are attached through J0 in this order; the viewport, focus and gesture nodes are
     * also kept in fields, and key handling reads viewportNode.viewportSize.
     */
    init {
        val viewport = ViewportNode(orientation, scrollLogic, reverseDirection, viewportSpec)
        J0(viewport)
        viewportNode = viewport
        val focus = FocusScrollNode(enabled)
        J0(focus)
        focusScroll = focus
        J0(q0.g_2(scrollingNode, nestedScrollDispatcher))
        J0(f0.p_2())
        J0(z.m_2(viewportNode))
        J0(t.c0_2(p.w_2(9, this)))
        val gesture = ScrollGestureNode(nestedScrollConnection, orientation, enabled, nestedScrollDispatcher, shape)
        J0(gesture)
        bringIntoViewRequester = gesture
    }

    /**
     * Refreshes scrollPointer's density from the value read by w0.g_2.p, then passes s.K_2(6,
     * this) to w0.g_2.w; t0 repeats only the density step.
     */
    override fun C0() {
        scrollPointer.density = s.y_2(r.f0_2(w0.g_2.p(this, x0.r0_2.e) as Q0.b_2))
        w0.g_2.w(this, s.K_2(6, this))
    }

    override fun t0() {
        scrollPointer.density = s.y_2(r.f0_2(w0.g_2.p(this, x0.r0_2.e) as Q0.b_2))
    }

    override fun v(pointerEvent: f0.h_2) {
        pointerEvent.b(false)
    }

    /**
     * Never consumes a key here; only y can handle one.
     */
    override fun r(keyEvent: KeyEvent): Boolean =
        false

    override fun y(keyEvent: KeyEvent): Boolean {
        if (!enabled) {
            return false
        }

        val isPageKey = p0.a_2.a(androidx.compose.ui.input.key.a_2.b(keyEvent), p0.a_2.l)
                || p0.a_2.a(androidx.compose.ui.input.key.a_2.a(keyEvent.keyCode), p0.a_2.k)

        if (!isPageKey) {
            return false
        }

        // Keys are dropped unless j2.f_2.z accepts the type from a_2.c with 2, and whenever Ctrl
        // is held.
        if (!j2.f_2.z(androidx.compose.ui.input.key.a_2.c(keyEvent), 2)
            || keyEvent.isCtrlPressed
        ) {
            return false
        }

        // viewportSize holds width in the high 32 bits and height in the low 32; with 1080 by
        // 1920, a vertical node gives (0, 1920) for p0.a_2.k and (0, -1920) for the other key.
        val scales = if (orientation == ScrollAxis.Vertical) {
            val visualAxisHeight = (viewportNode.viewportSize and 0xffffffffL).toInt()
            kotlin.jvm.internal.k_2.e(
                0.0f,
                if (p0.a_2.a(androidx.compose.ui.input.key.a_2.a(keyEvent.keyCode), p0.a_2.k)) {
                    visualAxisHeight.toFloat()
                } else {
                    -visualAxisHeight.toFloat()
                }
            )
        } else {
            val visualAxisWidth = (viewportNode.viewportSize shr 32).toInt()
            kotlin.jvm.internal.k_2.e(
                if (p0.a_2.a(androidx.compose.ui.input.key.a_2.a(keyEvent.keyCode), p0.a_2.k)) {
                    visualAxisWidth.toFloat()
                } else {
                    -visualAxisWidth.toFloat()
                },
                0.0f
            )
        }

        // Hands keyScroll to N3.H.r0 with y0() and reports the key as handled.
        N3.H.r0(y0(), null, null, { nestedScrollConnection.keyScroll(scales) }, 3)
        return true
    }
}
