/*
 * Draws one of six pieces of content, picked by kind. Four are string resources shown through
 * h3_2.b and two are vector icons shown through e1_2.b. Each branch first tests the flag: when
 * (flag and 0xb) equals 2 and B() returns true, P() is called and nothing is drawn. The two
 * vectors are built the first time their branch draws and kept in static fields, so later calls
 * skip building the path.
 */
package app.login.ui

import I1.a_2
import K1.E_2
import L.e1_2
import L.h3_2
import P.o_2
import P.s_2
import h0.K_2
import h0.r_2
import l0.I
import l0.f_2

/**
 * kind selects the branch in drawIcon: 0 to 4 have their own branches, and any other value,
 * including 5, takes the lock branch.
 */
class IconContent(val kind: Int) : Function2<Any?, Any?, Unit> {
    override fun invoke(outer: Any?, flag: Any?) {
        // A flag that is not a Number throws here, before any drawing.
        drawIcon(outer as o_2, (flag as Number).toInt())
    }

    fun drawIcon(outer: o_2, flag: Int) {
        when (kind) {
            0 -> {
                // E.g. flag 2 gives 2, so B() decides; flag 3 gives 3 and the text is always
                // drawn.
                if ((flag and 0xb) != 2 || (outer as s_2).B().not()) {
                    h3_2.b(
                        a_2.U0(2131689818, outer), null, 0L, 0L,
                        null, null, null, 0L,
                        null, null, 0L, 0, false,
                        0, 0, null, null,
                        outer, 0, 0, 131070
                    )
                } else {
                    (outer as s_2).P()
                }
            }
            1 -> {
                if ((flag and 0xb) != 2 || (outer as s_2).B().not()) {
                    val icon = a_2.U0(2131689817, outer)
                    h3_2.b(
                        icon, null, 0L, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null,
                        null, outer, 0, 0, 131070
                    )
                } else {
                    (outer as s_2).P()
                }
            }
            2 -> {
                if ((flag and 0xb) != 2 || (outer as s_2).B().not()) {
                    // The vector is built once and cached
                    var cached = E_2.c_3
                    if (cached == null) {
                        // The name string and the size values are fixed here; the path nodes are
                        // added afterwards through f_2.a.
                        val builder = f_2(
                            "Filled.Person",
                            24f, 24f, 24f, 24f, 0L,
                            0, false, 96
                        )
                        val defaultFill = I.a
                        val color = K_2(r_2.b)
                        // The path below has two segments, each opened by a J call and ended by
                        // u(). The calls must stay in this order, because the node list is read
                        // from k only after all of them.
                        val pathBuilder = l.f_2(8)
                        pathBuilder.J(12f, 12f)
                        pathBuilder.A(2.21f, 0f, 4f, -1.79f, 4f, -4f)
                        pathBuilder.O(-1.79f, -4f, -4f, -4f)
                        pathBuilder.O(-4f, 1.79f, -4f, 4f)
                        pathBuilder.O(1.79f, 4f, 4f, 4f)
                        pathBuilder.u()
                        pathBuilder.J(12f, 14f)
                        pathBuilder.A(
                            -2.67f,
                            0f,
                            -8f,
                            1.34f,
                            -8f,
                            4f
                        )
                        pathBuilder.R(2f)
                        pathBuilder.G(16f)
                        pathBuilder.R(-2f)
                        pathBuilder.A(
                            0f,
                            -2.66f,
                            -5.33f,
                            -4f,
                            -8f,
                            -4f
                        )
                        pathBuilder.u()
                        // Read after the last u(), so it holds every node added above.
                        val nodes = pathBuilder.k
                        // Adds the nodes with the colour built from r_2.b. b() is called only
                        // after this, so the cached vector includes the path.
                        f_2.a(
                            builder,
                            nodes,
                            color,
                            null,
                            1f,
                            0,
                            2,
                            1f
                        )
                        cached = builder.b()
                        // Stored before drawing, so the next call with this kind draws from the
                        // cache.
                        E_2.c_3 = cached
                    }
                    // Draws whichever vector was cached or just built, using the same trailing
                    // arguments, 48 and 12, as the lock branch.
                    e1_2.b(
                        cached, null, null,
                        0L, outer, 48, 12
                    )
                } else {
                    (outer as s_2).P()
                }
            }
            // Uses the same resource id as kind 0, so primaryLabel and primaryLabelCopy draw the
            // same string.
            3 -> {
                if ((flag and 0xb) != 2 || (outer as s_2).B().not()) {
                    h3_2.b(
                        a_2.U0(2131689818, outer), null, 0L, 0L,
                        null, null, null, 0L,
                        null, null, 0L, 0, false,
                        0, 0, null, null,
                        outer, 0, 0, 131070
                    )
                } else {
                    (outer as s_2).P()
                }
            }
            4 -> {
                if ((flag and 0xb) != 2 || (outer as s_2).B().not()) {
                    val icon = a_2.U0(2131689747, outer)
                    h3_2.b(
                        icon, null, 0L, 0L, null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0, null,
                        null, outer, 0, 0, 131070
                    )
                } else {
                    (outer as s_2).P()
                }
            }
            else -> {
                if ((flag and 0xb) != 2 || (outer as s_2).B().not()) {
                    // The vector is built once and cached
                    var cached = a_2.e
                    if (cached == null) {
                        val builder = f_2(
                            "Outlined.Lock", 24f, 24f, 24f,
                            24f, 0L, 0, false, 96
                        )
                        val defaultFill = I.a
                        val color = K_2(r_2.b)
                        // Four segments follow, each opened by J and closed by u(); their order
                        // fixes the node list read from k.
                        val pathBuilder = l.f_2(8)
                        pathBuilder.J(18f, 8f)
                        pathBuilder.G(-1f)
                        pathBuilder.H(17f, 6f)
                        pathBuilder.A(0f, -2.76f, -2.24f, -5f, -5f, -5f)
                        pathBuilder.N(7f, 3.24f, 7f, 6f)
                        pathBuilder.R(2f)
                        pathBuilder.H(6f, 8f)
                        pathBuilder.A(-1.1f, 0f, -2f, 0.9f, -2f, 2f)
                        pathBuilder.R(10f)
                        pathBuilder.A(0f, 1.1f, 0.9f, 2f, 2f, 2f)
                        pathBuilder.G(12f)
                        pathBuilder.A(1.1f, 0f, 2f, -0.9f, 2f, -2f)
                        pathBuilder.H(20f, 10f)
                        pathBuilder.A(0f, -1.1f, -0.9f, -2f, -2f, -2f)
                        pathBuilder.u()
                        pathBuilder.J(9f, 6f)
                        pathBuilder.A(0f, -1.66f, 1.34f, -3f, 3f, -3f)
                        pathBuilder.O(3f, 1.34f, 3f, 3f)
                        pathBuilder.R(2f)
                        pathBuilder.H(9f, 8f)
                        pathBuilder.H(9f, 6f)
                        pathBuilder.u()
                        pathBuilder.J(18f, 20f)
                        pathBuilder.H(6f, 20f)
                        pathBuilder.H(6f, 10f)
                        pathBuilder.G(12f)
                        pathBuilder.R(10f)
                        pathBuilder.u()
                        pathBuilder.J(12f, 17f)
                        pathBuilder.A(1.1f, 0f, 2f, -0.9f, 2f, -2f)
                        pathBuilder.O(-0.9f, -2f, -2f, -2f)
                        pathBuilder.O(-2f, 0.9f, -2f, 2f)
                        pathBuilder.O(0.9f, 2f, 2f, 2f)
                        pathBuilder.u()
                        val nodes = pathBuilder.k
                        f_2.a(
                            builder,
                            nodes,
                            color,
                            null,
                            1f,
                            0,
                            2,
                            1f
                        )
                        cached = builder.b()
                        // Stored before drawing, so later calls that reach this branch reuse it.
                        a_2.e = cached
                    }
                    e1_2.b(
                        cached, null, null, 0L, outer,
                        48, 12
                    )
                } else {
                    (outer as s_2).P()
                }
            }
        }
    }

    /**
     * personIcon and lockIcon run the branches that build "Filled.Person" and "Outlined.Lock"; the
     * other four instances draw string resources.
     */
    companion object {
        @JvmField
        val primaryLabel = IconContent(0)

        @JvmField
        val secondaryLabel = IconContent(1)

        @JvmField
        val personIcon = IconContent(2)

        @JvmField
        val primaryLabelCopy = IconContent(3)

        @JvmField
        val tertiaryLabel = IconContent(4)

        @JvmField
        val lockIcon = IconContent(5)
    }
}
