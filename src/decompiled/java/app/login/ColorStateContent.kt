/*
 * Produces either a q_2-scoped value (kind 0) or a state-dependent colour (any other kind) from
 * one three-argument function; which one depends on the constructor that built it. Both branches
 * cast the scope and composer and open two V groups. Each branch closes those groups with two
 * t(false) calls before returning, so the opening and closing calls stay paired.
 */
package app.login

import C0.g_2
import J3.t_2
import L.M2_2
import L.f1_2
import P.s_2
import b0.n_2
import b0.q_2
import b2.I
import h0.r_2
import t.n0_2
import t.q0_2
import v.l_2
import v.m_2

/**
 * kind is fixed by the constructor: 1 for the interaction-source form and 0 for the onClick form.
 * colors and input hold the matching objects, which invoke casts back.
 */
class ColorStateContent private constructor(
    val kind: Int,
    val enabled: Boolean,
    val focused: Boolean,
    val colors: Any?,
    val input: Any?
) : Function3<Any?, Any?, Any?, Any?> {

    constructor(interactionSource: l_2, colors: M2_2, enabled: Boolean, focused: Boolean) :
        this(1, enabled, focused, colors, interactionSource)

    constructor(enabled: Boolean, focused: Boolean, colors: g_2, onClick: G4.l_2) :
        this(0, enabled, focused, colors, onClick)

    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any {
        when (kind) {
            // Builds the modifier with a remembered interaction source
            0 -> {
                scope as q_2
                composer as s_2
                composer.V(-2124609672)
                val container = n_2.b
                composer.V(-492369756)
                val interSource = composer.K().let {
                    // A new m_2 is made and passed to h0 only when K() yields the P.n_2.j
                    // sentinel; any other value from K() is used as it is.
                    if (it == P.n_2.j) m_2().also { newVal -> composer.h0(newVal) } else it
                }
                composer.t(false)
                val textSelectionColors = composer.m(q0_2.a) as n0_2
                val colorsVal = colors as g_2
                @Suppress("UNCHECKED_CAST")
                val textVal = input as () -> Unit
                val result = t_2.v0(
                    container,
                    enabled,
                    interSource as m_2,
                    textSelectionColors,
                    focused,
                    colorsVal,
                    textVal
                )
                composer.t(false)
                return result
            }
            // Resolves the colour for the current state
            else -> {
                scope as f1_2
                composer as s_2
                composer.V(-502832279)
                val colorsVal = colors as M2_2
                val interactionSource = input as l_2
                composer.V(1167161306)
                val hovered = I.A(interactionSource, composer, 0)

                // Disabled takes precedence, then focused, then hovered. E.g. enabled=false with
                // focused=true gives z; enabled, unfocused and hovered gives x; enabled, unfocused
                // and not hovered gives y.
                val target = if (!enabled) colorsVal.z else if (focused) colorsVal.A else if (hovered.getValue() as Boolean) colorsVal.x else colorsVal.y
                    
                val state = I.c0(r_2(target), composer)
                composer.t(false)
                // The colour is read back out of the state returned by c0, not taken from target,
                // and then wrapped in a new r_2.
                val color = (state.getValue() as r_2).a
                composer.t(false)
                return r_2(color)
            }
        }
    }
}
