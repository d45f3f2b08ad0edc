/*
 * Measures an offset along the axis chosen by mode and pulls it back by a damping amount, keeping
 * its direction.
 */
package app.ui.content2

import g0.c_2
import kotlin.jvm.internal.k_2
import kotlin.math.abs

// Mode 0 works on the whole offset, mode 1 on the x axis and any other mode on the y axis.
class ScrollDeltaCalculator(@JvmField val mode: Int) : DirectionalDelta {

    override fun axisComponent(offset: Long): Float =
        when (mode) {
            0 -> c_2.c(offset)
            1 -> abs(c_2.d(offset))
            else -> abs(c_2.e(offset))
        }

    override fun dampedOffset(damping: Float, offset: Long): Long =
        when (mode) {
            // Scales the offset's unit direction by damping; e.g. (3, 4) with an axisComponent of
            // 5 and damping 2 gives (1.2, 1.6), which c_2.f combines with the offset.
            0 -> {
                val x = c_2.d(offset)
                val y = c_2.e(offset)
                val length = axisComponent(offset)
                c_2.f(offset, c_2.h(damping, k_2.e(x / length, y / length)))
            }
            // x moves toward zero while y is kept, so -5 with damping 2 gives -3.
            1 -> k_2.e(
                c_2.d(offset) - (Math.signum(c_2.d(offset)) * damping),
                c_2.e(offset),
            )
            else -> k_2.e(
                c_2.d(offset),
                c_2.e(offset) - (Math.signum(c_2.e(offset)) * damping),
            )
        }
}
