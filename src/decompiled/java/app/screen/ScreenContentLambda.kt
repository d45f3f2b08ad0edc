/*
 * Renders several different pieces of Compose UI from one three-argument function object, with the
 * body picked by caseIndex. invoke casts the three arguments: the first is a scope, padding values
 * or modifier, the second a composer, and the third an integer of changed flags. Cases 1 to 3 run
 * inline; the others go to renderAnimatedVisibilityContent or renderPaddedContent, and each of
 * those switches on caseIndex again. The four captured fields are never reassigned, but each case
 * casts them to different types, so the same field means something different per case. Every body
 * follows the same composer protocol: open a group with V, read a stored value with K, compare it
 * to the sentinel P.n_2.j, store a new value with h0 when needed, and close with t(false).
 * Changing that order would misalign the stored values between passes.
 */
package app.screen

import C.O0_2
import C.y0
import L.b1_2
import L.e1_2
import L.m3_2
import L.o2_2
import L.q2_2
import L.r2_2
import L.s2_2
import P.P0_2
import P.p1_2
import P.t0_2
import androidx.compose.foundation.layout.FillElement
import kotlin.jvm.internal.Lambda
import t.p0_2
import u0.i0_2
import x0.w0_2

/**
 * Content lambda shared by several composables: [caseIndex] selects the body that runs,
 * and the four captured values are cast to what that body needs.
 */
@Suppress("UNCHECKED_CAST")
class ScreenContentLambda(
    @JvmField val capturedFirst: Any?,
    @JvmField val capturedSecond: Any?,
    @JvmField val capturedThird: Any?,
    @JvmField val capturedFourth: Any?,
    @JvmField val caseIndex: Int,
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    /** Case 0 places an animated content item; any other case draws the priority-high badge. */
    fun renderAnimatedVisibilityContent(scope: E_2, composer: P.o_2, changed: Int) {
        // Passed as the flags argument to the nested content calls below, so those calls get no
        // changed bits from this level.
        val zero = 0
        when (caseIndex) {
            0 -> {
                // The low bits 0xe hold this argument's state. When they are 0, the code asks the
                // composer: 4 if g(scope) reports a change, else 2. For example, changed=16 with
                // no change gives dirty=18; with a change it gives dirty=20.
                val dirty = if ((changed and 0xe) == 0) changed or (if ((composer as P.s_2).g(scope)) 4 else 2) else changed
                // Only 18 after masking with 0x5b allows skipping. Continuing the example, 18 and
                // 0x5b is 18, so the skip is tried, while 20 and 0x5b is 16, so the body runs.
                // Even at 18, the body is skipped only when B() is true, and P() must be called
                // before returning.
                if ((dirty and 0x5b) == 18) {
                    val skipping = composer as P.s_2
                    if (skipping.B()) {
                        skipping.P()
                        return
                    }
                }
                // Both casts are unchecked for nullability: capturedThird may be null, but
                // capturedFirst must be a t_2 or a ClassCastException is thrown.
                val visibleStates = capturedThird as Z.u_2?
                val contentScope = capturedFirst as t_2
                // Registers the c.h_2 value, built with selector 1, against the scope before the
                // key is recorded in the map.
                P.u_2.a(scope, c.h_2(visibleStates, capturedSecond, contentScope, 1), composer)
                // Each pass writes the scope's a under capturedSecond. A repeated key replaces the
                // earlier value rather than adding one.
                val targetMap = contentScope.d as MutableMap<Any?, Any?>
                targetMap.put(capturedSecond, (scope as F_2).a)
                val composerImpl = composer as P.s_2
                // Opens the group that holds the n_2 value kept across passes.
                composerImpl.V(-492369756)
                var rememberedScope = composerImpl.K()
                // A new n_2 is made and stored only when the slot still holds the sentinel, which
                // happens on the first pass. Later passes reuse the same object.
                if (rememberedScope === P.n_2.j) {
                    rememberedScope = n_2()
                    composerImpl.h0(rememberedScope)
                }
                // Closes the group before capturedFourth runs, so the content lambda gets the kept
                // n_2, the key capturedSecond, the composer and zero flags.
                composerImpl.t(false)
                (capturedFourth as Function4<Any?, Any?, Any?, Any?, *>).invoke(rememberedScope as n_2, capturedSecond, composerImpl, zero)
            }
            else -> {
                // The chain is built from the inside out. First c_2.i is applied with 35f to
                // capturedFirst, then a_2.b with B.f_2.a(5f), then a_2.g with the G4.l_2 value
                // made from capturedSecond, selector 1 and capturedThird.
                val badgeModifier = androidx.compose.foundation.a_2.g(
                    androidx.compose.ui.draw.a_2.b(
                        androidx.compose.foundation.layout.c_2.i(capturedFirst as b0.q_2?, 35f),
                        B.f_2.a(5f)
                    ),
                    G4.l_2(capturedSecond as N3.F_2?, 1, capturedThird as m3_2?)
                )
                // May be null; it goes straight to the icon call below without a check.
                val badgeIcon = capturedFourth as l0.g_2?
                val composerImpl = composer as P.s_2
                // Opens the group for the box node; c.g_2.v at the end of this branch closes it
                // together with the inner groups.
                composerImpl.V(733328855)
                // Measure policy for the box, from the b0.b_2.j alignment with false as the second
                // flag.
                val boxPolicy = w.s_2.c(b0.b_2.j, false, composerImpl)
                composerImpl.V(-1323940314)
                // Read before the node is made, so it can be compared with the stored hash below.
                val compositeKeyHash = composerImpl.P_3
                val localMap: t0_2 = composerImpl.p()
                val nodeConstructor = w0.k_2.b
                val skippableContent = androidx.compose.ui.layout.a_2.i(badgeModifier)
                // The node path needs an applier of type P.e_2. With any other applier it calls
                // J3.t_2.d0() and then throws, so nothing is emitted.
                if (composerImpl.a !is P.e_2) {
                    J3.t_2.d0()
                    throw NullPointerException()
                }
                // After Y(), the flag O picks the branch: when O is set, a node is built from
                // nodeConstructor; otherwise k0() is called instead.
                composerImpl.Y()
                if (composerImpl.O) {
                    composerImpl.o(nodeConstructor)
                } else {
                    composerImpl.k0()
                }
                // The measure policy and the local map are each handed to b2.I.f0 with their own
                // setter from w0.k_2, policy first.
                b2.I.f0(composerImpl, boxPolicy, w0.k_2.e)
                b2.I.f0(composerImpl, localMap, w0.k_2.d)
                val setCompositeKeyHash = w0.k_2.f
                // The hash is written when O is set or when the stored value differs. On a pass
                // where both match, the write is skipped.
                if (composerImpl.O || composerImpl.K() != compositeKeyHash) {
                    c.g_2.r(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                }
                // Runs the modifier-derived content with zero flags and opens the group that holds
                // the box children.
                c.g_2.u(composerImpl, skippableContent, composerImpl, zero, 2058660585)
                val boxScope = androidx.compose.foundation.layout.b_2.a
                val modifierCompanion = b0.n_2.b
                // The icon is the first child and uses flags 48 and 8, so the vector added later
                // comes after it in the box.
                e1_2.b(badgeIcon, null, androidx.compose.ui.draw.a_2.f(modifierCompanion, K4.j_2.m), 0L, composerImpl, 48, 8)
                // Places the vector with boxScope.a and the b0.b_2.o alignment, on top of the
                // plain companion modifier.
                val centeredModifier = boxScope.a(modifierCompanion, b0.b_2.o)
                // The vector is built once and cached in a static field.
                var priorityHigh = b2.I.c_3
                // Built on the first call that finds the field null; every later call, from any
                // instance, reads the stored vector.
                if (priorityHigh == null) {
                    // The builder gets the vector's name, four 24f sizes, 0L, 0, false and 96.
                    val builder = l0.f_2("Filled.PriorityHigh", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val defaultFillType = l0.I.a
                    val black = h0.r_2.b
                    // Each path gets its own K_2 fill, both made from the same h0.r_2.b color.
                    val dotFill = h0.K_2(black)
                    // The first path starts at (12, 19) and is followed by one offset and two s_2
                    // segments with opposite x offsets of 4 and -4.
                    val dotPath = ArrayList<Any?>(32)
                    dotPath.add(l0.o_2(12.0f, 19.0f))
                    dotPath.add(l0.w_2(-2.0f, 0.0f))
                    dotPath.add(l0.s_2(2.0f, 2.0f, 0.0f, true, true, 4.0f, 0.0f))
                    dotPath.add(l0.s_2(2.0f, 2.0f, 0.0f, true, true, -4.0f, 0.0f))
                    // Adds the first path to the builder with its fill, alpha 1.0f, 0, 2 and width
                    // 1.0f.
                    l0.f_2.a(builder, dotPath, dotFill, null, 1.0f, 0, 2, 1.0f)
                    val barFill = h0.K_2(black)
                    // The second path starts at (10, 3), steps by 4, 12 and -4, and ends with
                    // l0.k_2.c.
                    val barPath = ArrayList<Any?>(32)
                    barPath.add(l0.o_2(10.0f, 3.0f))
                    barPath.add(l0.u_2(4.0f))
                    barPath.add(l0.A_2(12.0f))
                    barPath.add(l0.u_2(-4.0f))
                    barPath.add(l0.k_2.c)
                    l0.f_2.a(builder, barPath, barFill, null, 1.0f, 0, 2, 1.0f)
                    // b() finishes the builder, and the result is stored so the path lists are
                    // never rebuilt.
                    priorityHigh = builder.b()
                    b2.I.c_3 = priorityHigh
                }
                // Drawn with centeredModifier and the same flags as the icon.
                e1_2.b(priorityHigh, null, centeredModifier, 0L, composerImpl, 48, 8)
                // Closes the box content, the node and the outer groups in one call. Its boolean
                // pattern must match the groups opened above.
                c.g_2.v(composerImpl, false, true, false, false)
            }
        }
    }

    /** Screen body laid out inside the padding values, with the indicator aligned top center. */
    fun renderPaddedContent(paddingValues: w.b0_2, composer: P.o_2, changed: Int) {
        // These values are read once, before the switch, and shared by all four branches.
        val topCenter = b0.b_2.k
        val boxScope = androidx.compose.foundation.layout.b_2.a
        val zero = 0
        val topStart = b0.b_2.j
        val empty = P.n_2.j
        val start = b0.b_2.v
        val modifierCompanion = b0.n_2.b
        // Only 5, 6 and 7 have their own branches. Any other index, which from invoke means 8,
        // takes the else branch.
        when (caseIndex) {
            5 -> {
                // Same bit scheme as above, with the test inverted: 2 when g reports no change, 4
                // when it does.
                val dirty = if ((changed and 0xe) == 0) changed or (if (!(composer as P.s_2).g(paddingValues)) 2 else 4) else changed
                if ((dirty and 0x5b) == 18) {
                    val skipping = composer as P.s_2
                    if (skipping.B()) {
                        skipping.P()
                        return
                    }
                }
                // The same object is cast to N.k_2 and to N.p_2. Its b feeds the nested-scroll
                // modifier, and the object itself feeds the indicator further down.
                val refreshState = capturedFirst as N.k_2
                // Nested scroll from the refresh state comes first, then the padding values. Only
                // this case chains c_2.c as well.
                val contentModifier = androidx.compose.foundation.layout.a_2.l(
                    androidx.compose.ui.input.nestedscroll.a_2.a((refreshState as N.p_2).b),
                    paddingValues
                ).i(androidx.compose.foundation.layout.c_2.c)
                // The overlay and action casts allow null; the screen state must be non-null.
                val overlayState = capturedSecond as K4.o_2?
                val screenState = capturedThird as u4.a_2
                val screenActions = capturedFourth as app.ui.O_2?
                val composerImpl = composer as P.s_2
                composerImpl.V(733328855)
                val boxPolicy = w.s_2.c(topStart, false, composerImpl)
                composerImpl.V(-1323940314)
                val compositeKeyHash = composerImpl.P_3
                val localMap: t0_2 = composerImpl.p()
                val nodeConstructor = w0.k_2.b
                val skippableContent = androidx.compose.ui.layout.a_2.i(contentModifier)
                if (composerImpl.a !is P.e_2) {
                    J3.t_2.d0()
                    throw NullPointerException()
                }
                composerImpl.Y()
                if (composerImpl.O) {
                    composerImpl.o(nodeConstructor)
                } else {
                    composerImpl.k0()
                }
                b2.I.f0(composerImpl, boxPolicy, w0.k_2.e)
                b2.I.f0(composerImpl, localMap, w0.k_2.d)
                val setCompositeKeyHash = w0.k_2.f
                if (composerImpl.O || composerImpl.K() != compositeKeyHash) {
                    c.g_2.r(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                }
                c.g_2.u(composerImpl, skippableContent, composerImpl, zero, 2058660585)
                // The list state is built once with (0, 0) and kept, so scroll position survives
                // later passes.
                composerImpl.V(707555322)
                var rememberedListState = composerImpl.K()
                if (rememberedListState === empty) {
                    rememberedListState = x.H(0, 0)
                    composerImpl.h0(rememberedListState)
                }
                val listState = rememberedListState as x.H
                composerImpl.t(false)
                // The same 16f sets both the list padding and the spacing between items.
                val spacing = 16f
                val arrangement = w.m_2.g(spacing)
                // Lays out the list using c.h_2 with selector 29, which captures the screen state,
                // the overlay and the actions; it passes flags 24630 and 236.
                N3.H.s(
                    androidx.compose.foundation.layout.a_2.m(modifierCompanion, spacing), listState, null, false, arrangement, null, null, false,
                    c.h_2(screenState, overlayState, screenActions, 29), composerImpl, 24630, 236
                )
                // Gets the kept list state, 1, and an action built from screenActions with
                // selector 1.
                app.ui.A_2.c(listState, 1, u4.e_2(screenActions, 1), composerImpl, 54, 0)
                // Added after the list, with the top-center alignment from the box scope.
                N.j_2.a(refreshState, boxScope.a(modifierCompanion, topCenter), null, null, 0L, 0L, composerImpl, 0, 60)
                composerImpl.V(707556498)
                // Rebuilt when overlayState differs from the last pass or on the first pass, so
                // the dismiss action always refers to the current overlay.
                val changedOverlay = composerImpl.g(overlayState)
                var rememberedDismiss = composerImpl.K()
                if (changedOverlay || rememberedDismiss === empty) {
                    rememberedDismiss = u4.k_2(overlayState, 0)
                    composerImpl.h0(rememberedDismiss)
                }
                val onDismiss = rememberedDismiss as Function0<*>
                composerImpl.t(false)
                // The overlay content is wrapped by b2.I.B with a fixed key and an e_2 value
                // carrying selector 17 and the overlay.
                N3.H.u(overlayState, onDismiss, null, b2.I.B(composerImpl, -1054864844, e_2(17, overlayState)), composerImpl, 3072, 4)
                // The group is opened whether or not screenState.b is set, so the slot layout
                // stays the same either way.
                composerImpl.V(-1599936635)
                if (screenState.b) {
                    // Emitted only while screenState.b is true.
                    w0_2.o(u4.l_2.j, null, app.ui.S_2.a, composerImpl, 390, 2)
                }
                // Closes the box content and the node. The final t(false) closes the group opened
                // just before the flag check.
                c.g_2.v(composerImpl, false, false, true, false)
                composerImpl.t(false)
            }
            6 -> {
                val dirty = if ((changed and 0xe) == 0) changed or (if (!(composer as P.s_2).g(paddingValues)) 2 else 4) else changed
                if ((dirty and 0x5b) == 18) {
                    val skipping = composer as P.s_2
                    if (skipping.B()) {
                        skipping.P()
                        return
                    }
                }
                val refreshState = capturedFirst as N.k_2
                val contentModifier = androidx.compose.foundation.layout.a_2.l(
                    androidx.compose.ui.input.nestedscroll.a_2.a((refreshState as N.p_2).b),
                    paddingValues
                )
                // Only the list state must be non-null; the overlay and actions may be null.
                val overlayState = capturedSecond as K4.o_2?
                val listScreenState = capturedThird as E4.g_2
                val listActions = capturedFourth as E4.v_2?
                val composerImpl = composer as P.s_2
                composerImpl.V(733328855)
                val boxPolicy = w.s_2.c(topStart, false, composerImpl)
                composerImpl.V(-1323940314)
                val compositeKeyHash = composerImpl.P_3
                val localMap: t0_2 = composerImpl.p()
                val nodeConstructor = w0.k_2.b
                val skippableContent = androidx.compose.ui.layout.a_2.i(contentModifier)
                // Computed once and reused for the inner column node, because both checks read the
                // same applier.
                val hasApplier = composerImpl.a is P.e_2
                if (!hasApplier) {
                    J3.t_2.d0()
                    throw NullPointerException()
                }
                composerImpl.Y()
                if (composerImpl.O) {
                    composerImpl.o(nodeConstructor)
                } else {
                    composerImpl.k0()
                }
                // The setters are kept in locals so the inner column can reuse them.
                val setMeasurePolicy = w0.k_2.e
                b2.I.f0(composerImpl, boxPolicy, setMeasurePolicy)
                val setLocalMap = w0.k_2.d
                b2.I.f0(composerImpl, localMap, setLocalMap)
                val setCompositeKeyHash = w0.k_2.f
                if (composerImpl.O || composerImpl.K() != compositeKeyHash) {
                    c.g_2.r(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                }
                c.g_2.u(composerImpl, skippableContent, composerImpl, zero, 2058660585)
                // Column modifier: fill max size, then 16f padding, then a_2.j with the value from
                // a_2.h(composerImpl).
                val fillMaxSize: FillElement = androidx.compose.foundation.layout.c_2.c
                val spacing = 16f
                val columnModifier = androidx.compose.foundation.a_2.j(
                    androidx.compose.foundation.layout.a_2.m(fillMaxSize, spacing),
                    androidx.compose.foundation.a_2.h(composerImpl)
                )
                // Items are spaced 20f apart, separate from the 16f padding.
                val itemSpacing = w.m_2.g(20f)
                composerImpl.V(-483455358)
                // Column measure policy from the 20f spacing and the start alignment.
                val columnPolicy = w.w_2.a(itemSpacing, start, composerImpl)
                composerImpl.V(-1323940314)
                // Each node reads its own key hash, so the column's write check is independent of
                // the box's.
                val columnKeyHash = composerImpl.P_3
                val columnLocalMap: t0_2 = composerImpl.p()
                val columnContent = androidx.compose.ui.layout.a_2.i(columnModifier)
                if (!hasApplier) {
                    J3.t_2.d0()
                    throw NullPointerException()
                }
                composerImpl.Y()
                if (composerImpl.O) {
                    composerImpl.o(nodeConstructor)
                } else {
                    composerImpl.k0()
                }
                b2.I.f0(composerImpl, columnPolicy, setMeasurePolicy)
                b2.I.f0(composerImpl, columnLocalMap, setLocalMap)
                if (composerImpl.O || composerImpl.K() != columnKeyHash) {
                    c.g_2.r(columnKeyHash, composerImpl, columnKeyHash, setCompositeKeyHash)
                }
                c.g_2.u(composerImpl, columnContent, composerImpl, zero, 2058660585)
                // Groups the loop so that a changing number of entries stays inside one group.
                composerImpl.V(1815754048)
                val entries = listScreenState.b
                // When b is null, no rows are emitted but the column itself still is.
                if (entries != null) {
                    for (entry in entries.a as List<f4.c_2>) {
                        // Each entry gets its own group and its own stored click action, rebuilt
                        // only when the overlay changes.
                        composerImpl.V(195458366)
                        val changedEntryOverlay = composerImpl.g(overlayState)
                        var rememberedEntryClick = composerImpl.K()
                        if (changedEntryOverlay || rememberedEntryClick === empty) {
                            rememberedEntryClick = y4.x_2(overlayState, 2)
                            composerImpl.h0(rememberedEntryClick)
                        }
                        val onEntryClick = rememberedEntryClick as Function1<*, *>
                        composerImpl.t(false)
                        // The entry call gets null, the stored click, an E4.l_2 action built fresh
                        // on every pass, and flags 8 and 2.
                        E4.p_2.e(entry, null, onEntryClick, E4.l_2(listActions, 1), composerImpl, 8, 2)
                    }
                }
                // Closes the loop group, then adds the a_2.a call with c_2.c applied to 16f on the
                // companion.
                composerImpl.t(false)
                androidx.compose.foundation.layout.a_2.a(androidx.compose.foundation.layout.c_2.c(modifierCompanion, spacing), composerImpl)
                // Closes the column, so the indicator that follows belongs to the outer box.
                c.g_2.v(composerImpl, false, true, false, false)
                N.j_2.a(refreshState, boxScope.a(modifierCompanion, topCenter), null, null, 0L, 0L, composerImpl, 0, 60)
                // Dialog properties: true, true, Inherit, false, true.
                val dialogProperties = S0.n_2(true, true, S0.u_2.Inherit, false, true)
                composerImpl.V(213454809)
                val changedOverlay = composerImpl.g(overlayState)
                var rememberedDismiss = composerImpl.K()
                if (changedOverlay || rememberedDismiss === empty) {
                    rememberedDismiss = E4.m_2(1, overlayState)
                    composerImpl.h0(rememberedDismiss)
                }
                val onDismiss = rememberedDismiss as Function0<*>
                composerImpl.t(false)
                // Same overlay call as case 5, here with the dialog properties and content from
                // p0_2 with selector 6, the overlay and the list actions.
                N3.H.u(
                    overlayState, onDismiss, dialogProperties,
                    b2.I.B(composerImpl, 1191076961, p0_2(overlayState, 6, listActions)), composerImpl, 3456, 0
                )
                c.g_2.v(composerImpl, false, true, false, false)
            }
            7 -> {
                val dirty = if ((changed and 0xe) == 0) changed or (if (!(composer as P.s_2).g(paddingValues)) 2 else 4) else changed
                if ((dirty and 0x5b) == 18) {
                    val skipping = composer as P.s_2
                    if (skipping.B()) {
                        skipping.P()
                        return
                    }
                }
                val refreshState = capturedFirst as N.k_2
                val contentModifier = androidx.compose.foundation.layout.a_2.l(
                    androidx.compose.ui.input.nestedscroll.a_2.a((refreshState as N.p_2).b),
                    paddingValues
                )
                // The filter state is required; the view model and navigator may be null.
                val filterState = capturedSecond as G4.e_2
                val filterViewModel = capturedThird as G4.n_2?
                val navigator = capturedFourth as c3.b_2?
                val composerImpl = composer as P.s_2
                composerImpl.V(733328855)
                val boxPolicy = w.s_2.c(topStart, false, composerImpl)
                composerImpl.V(-1323940314)
                val compositeKeyHash = composerImpl.P_3
                val localMap: t0_2 = composerImpl.p()
                val nodeConstructor = w0.k_2.b
                val skippableContent = androidx.compose.ui.layout.a_2.i(contentModifier)
                val hasApplier = composerImpl.a is P.e_2
                if (!hasApplier) {
                    J3.t_2.d0()
                    throw NullPointerException()
                }
                composerImpl.Y()
                if (composerImpl.O) {
                    composerImpl.o(nodeConstructor)
                } else {
                    composerImpl.k0()
                }
                val setMeasurePolicy = w0.k_2.e
                b2.I.f0(composerImpl, boxPolicy, setMeasurePolicy)
                val setLocalMap = w0.k_2.d
                b2.I.f0(composerImpl, localMap, setLocalMap)
                val setCompositeKeyHash = w0.k_2.f
                if (composerImpl.O || composerImpl.K() != compositeKeyHash) {
                    c.g_2.r(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                }
                c.g_2.u(composerImpl, skippableContent, composerImpl, zero, 2058660585)
                val spacing = 16f
                // Unlike cases 6 and 8, this column spaces its items by 16f.
                val itemSpacing = w.m_2.g(spacing)
                val columnModifier = androidx.compose.foundation.a_2.j(
                    androidx.compose.foundation.layout.a_2.m(androidx.compose.foundation.layout.c_2.c, spacing),
                    androidx.compose.foundation.a_2.h(composerImpl)
                )
                composerImpl.V(-483455358)
                val columnPolicy = w.w_2.a(itemSpacing, start, composerImpl)
                composerImpl.V(-1323940314)
                val columnKeyHash = composerImpl.P_3
                val columnLocalMap: t0_2 = composerImpl.p()
                val columnContent = androidx.compose.ui.layout.a_2.i(columnModifier)
                if (!hasApplier) {
                    J3.t_2.d0()
                    throw NullPointerException()
                }
                composerImpl.Y()
                if (composerImpl.O) {
                    composerImpl.o(nodeConstructor)
                } else {
                    composerImpl.k0()
                }
                b2.I.f0(composerImpl, columnPolicy, setMeasurePolicy)
                b2.I.f0(composerImpl, columnLocalMap, setLocalMap)
                if (composerImpl.O || composerImpl.K() != columnKeyHash) {
                    c.g_2.r(columnKeyHash, composerImpl, columnKeyHash, setCompositeKeyHash)
                }
                c.g_2.u(composerImpl, columnContent, composerImpl, zero, 2058660585)
                // The field shows filterState.c. Edits go through a reference to
                // onFilterFieldValueChange on filterViewModel, which takes a String.
                N3.h_2.P(
                    filterState.c,
                    G4.k_2(
                        1, filterViewModel, G4.n_2::class.java, "onFilterFieldValueChange",
                        "onFilterFieldValueChange(Ljava/lang/String;)V", 0
                    ), composerImpl, 0, 0
                )
                // The same 16f gap is emitted before and after the item list.
                N3.H.E(spacing, composerImpl, 6)
                // When e is null, the group is still opened and closed but holds no items.
                composerImpl.V(-1174197306)
                val filteredItems = filterState.e
                if (filteredItems != null) {
                    for (item in filteredItems as Iterable<j4.c_2>) {
                        val fillMaxWidth: FillElement = androidx.compose.foundation.layout.c_2.a
                        // A new click action is built for each item on each pass, carrying the
                        // navigator and that item.
                        val onItemClick = G4.l_2(navigator, 0, item)
                        // Each row also gets the current filter text, together with flags 56 and
                        // 0.
                        N3.h_2.I(item, fillMaxWidth, filterState.c, onItemClick, composerImpl, 56, 0)
                    }
                }
                composerImpl.t(false)
                N3.H.E(spacing, composerImpl, 6)
                // These four closes must mirror, in reverse, the groups opened for the column and
                // its node; their order cannot change.
                composerImpl.t(false)
                composerImpl.t(true)
                composerImpl.t(false)
                composerImpl.t(false)
                // The indicator is added after the column, as the last child of the outer box.
                N.j_2.a(refreshState, boxScope.a(modifierCompanion, topCenter), null, null, 0L, 0L, composerImpl, 0, 60)
                c.g_2.v(composerImpl, false, true, false, false)
            }
            else -> {
                val dirty = if ((changed and 0xe) == 0) changed or (if (!(composer as P.s_2).g(paddingValues)) 2 else 4) else changed
                if ((dirty and 0x5b) == 18) {
                    val skipping = composer as P.s_2
                    if (skipping.B()) {
                        skipping.P()
                        return
                    }
                }
                val refreshState = capturedFirst as N.k_2
                val contentModifier = androidx.compose.foundation.layout.a_2.l(
                    androidx.compose.ui.input.nestedscroll.a_2.a((refreshState as N.p_2).b),
                    paddingValues
                )
                // The detail state is required; the navigator and the actions may be null.
                val detailState = capturedSecond as I4.e_2
                val navigator = capturedThird as c3.b_2?
                val detailActions = capturedFourth as I4.l_2?
                val composerImpl = composer as P.s_2
                composerImpl.V(733328855)
                val boxPolicy = w.s_2.c(topStart, false, composerImpl)
                composerImpl.V(-1323940314)
                val compositeKeyHash = composerImpl.P_3
                val localMap: t0_2 = composerImpl.p()
                val nodeConstructor = w0.k_2.b
                val skippableContent = androidx.compose.ui.layout.a_2.i(contentModifier)
                val hasApplier = composerImpl.a is P.e_2
                if (!hasApplier) {
                    J3.t_2.d0()
                    throw NullPointerException()
                }
                composerImpl.Y()
                if (composerImpl.O) {
                    composerImpl.o(nodeConstructor)
                } else {
                    composerImpl.k0()
                }
                val setMeasurePolicy = w0.k_2.e
                b2.I.f0(composerImpl, boxPolicy, setMeasurePolicy)
                val setLocalMap = w0.k_2.d
                b2.I.f0(composerImpl, localMap, setLocalMap)
                val setCompositeKeyHash = w0.k_2.f
                if (composerImpl.O || composerImpl.K() != compositeKeyHash) {
                    c.g_2.r(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                }
                c.g_2.u(composerImpl, skippableContent, composerImpl, zero, 2058660585)
                val fillMaxSize: FillElement = androidx.compose.foundation.layout.c_2.c
                val columnModifier = androidx.compose.foundation.a_2.j(
                    androidx.compose.foundation.layout.a_2.m(fillMaxSize, 16f),
                    androidx.compose.foundation.a_2.h(composerImpl)
                )
                // Same 20f item spacing and start alignment as case 6.
                val itemSpacing = w.m_2.g(20f)
                composerImpl.V(-483455358)
                val columnPolicy = w.w_2.a(itemSpacing, start, composerImpl)
                composerImpl.V(-1323940314)
                val columnKeyHash = composerImpl.P_3
                val columnLocalMap: t0_2 = composerImpl.p()
                val columnContent = androidx.compose.ui.layout.a_2.i(columnModifier)
                if (!hasApplier) {
                    J3.t_2.d0()
                    throw NullPointerException()
                }
                composerImpl.Y()
                if (composerImpl.O) {
                    composerImpl.o(nodeConstructor)
                } else {
                    composerImpl.k0()
                }
                b2.I.f0(composerImpl, columnPolicy, setMeasurePolicy)
                b2.I.f0(composerImpl, columnLocalMap, setLocalMap)
                if (composerImpl.O || composerImpl.K() != columnKeyHash) {
                    c.g_2.r(columnKeyHash, composerImpl, columnKeyHash, setCompositeKeyHash)
                }
                c.g_2.u(composerImpl, columnContent, composerImpl, zero, 2058660585)
                val fillMaxWidth: FillElement = androidx.compose.foundation.layout.c_2.a
                // When b is null, an empty list is passed, so the F call still runs with no rows.
                val rows = detailState.b?.b ?: emptyList()
                // Both actions come from the same actions object, told apart by selectors 1 and 2.
                val onFirstAction = I4.g_2(detailActions, 1)
                val onSecondAction = I4.g_2(detailActions, 2)
                // Also passes the detail state's e and f and the full-width modifier, with flags
                // 197192.
                N3.H.F(rows, detailState.e, detailState.f, onFirstAction, onSecondAction, fillMaxWidth, composerImpl, 197192, 0)
                // The group is opened whether or not details are present, keeping the slot layout
                // stable.
                composerImpl.V(-1928681755)
                val details = detailState.b
                if (details != null) {
                    composerImpl.V(782088091)
                    // The open action is rebuilt only when the navigator changes, or on the first
                    // pass.
                    val changedNavigator = composerImpl.g(navigator)
                    var rememberedOpen = composerImpl.K()
                    if (changedNavigator || rememberedOpen === empty) {
                        rememberedOpen = y4.y_2(navigator, 1)
                        composerImpl.h0(rememberedOpen)
                    }
                    val onOpen = rememberedOpen as Function1<*, *>
                    composerImpl.t(false)
                    // Shows details.a filling the column, with true and the stored open action.
                    N3.h_2.L(details.a, fillMaxSize, true, onOpen, composerImpl, 440, 0)
                }
                // Closes the column and its node; then the indicator is added to the outer box and
                // c.g_2.v closes the box.
                c.g_2.v(composerImpl, false, false, true, false)
                composerImpl.t(false)
                N.j_2.a(refreshState, boxScope.a(modifierCompanion, topCenter), null, null, 0L, 0L, composerImpl, 0, 60)
                c.g_2.v(composerImpl, false, true, false, false)
            }
        }
    }

    /**
     * Casts the three arguments for the chosen case. Cases 2 and 3 return their own values (a
     * modifier and Unit); every other case returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val empty = P.n_2.j
        // The default modifier for case 2, which returns it whenever the cursor branch does not
        // run.
        val modifierCompanion: b0.q_2 = b0.n_2.b
        return when (caseIndex) {
            0 -> {
                // Case 0 and the else branch share this helper; inside it, only index 0 places
                // content, while index 4 or any value not listed here draws the badge.
                renderAnimatedVisibilityContent(p1 as E_2, p2 as P.o_2, (p3 as Number).toInt())
                Unit
            }
            1 -> {
                // Unlike cases 0 and 3, this case has no skip check, so its body runs on every
                // call.
                val savedStateHolder = p1 as Y.e_2?
                val composer = p2 as P.o_2
                (p3 as Number).toInt()
                val itemProviderState = capturedFourth as p1_2?
                val composerImpl = composer as P.s_2
                composerImpl.V(-492369756)
                // The factory is built once, from the holder and an x.p_2 value made from the
                // provider state with selector 1.
                var rememberedFactory = composerImpl.K()
                if (rememberedFactory === empty) {
                    rememberedFactory = y.p_2(savedStateHolder, x.p_2(itemProviderState, 1))
                    composerImpl.h0(rememberedFactory)
                }
                composerImpl.t(false)
                val contentFactory = rememberedFactory as y.p_2
                composerImpl.V(-492369756)
                var rememberedSubcompose = composerImpl.K()
                // The subcompose state wraps a y.r_2 made from the kept factory and is also built
                // only once.
                if (rememberedSubcompose === empty) {
                    rememberedSubcompose = i0_2(y.r_2(contentFactory))
                    composerImpl.h0(rememberedSubcompose)
                }
                composerImpl.t(false)
                val subcomposeState = rememberedSubcompose as i0_2
                // Prefetch runs only when capturedFirst is non-null, but the group around it is
                // opened either way.
                val prefetchState = capturedFirst as y.B_2?
                composerImpl.V(-1523807258)
                if (prefetchState != null) {
                    j2.f_2.g(prefetchState, contentFactory, subcomposeState, composerImpl, 576)
                }
                composerImpl.t(false)
                val layoutModifier = capturedSecond as b0.q_2?
                val measurePolicy = capturedThird as Function2<*, *, *>?
                composerImpl.V(511388516)
                // The non-short-circuit or makes g run for both inputs on every pass, so the
                // sequence of composer calls never changes.
                val changedInputs = composerImpl.g(contentFactory) or composerImpl.g(measurePolicy)
                var rememberedMeasure = composerImpl.K()
                if (changedInputs || rememberedMeasure === empty) {
                    // The measure lambda captures the factory, selector 3 and the caller's measure
                    // policy.
                    rememberedMeasure = app.ui.content2.O_2(contentFactory, 3, measurePolicy)
                    composerImpl.h0(rememberedMeasure)
                }
                composerImpl.t(false)
                // Lays out using the kept subcompose state, the captured modifier and the current
                // measure lambda.
                u0.f0_2.b(subcomposeState, layoutModifier, rememberedMeasure as Function2<*, *, *>, composerImpl, 8, 0)
                Unit
            }
            2 -> {
                val modifier = p1 as b0.q_2?
                val composer = p2 as P.o_2
                (p3 as Number).toInt()
                val composerImpl = composer as P.s_2
                // Two groups are opened here: the inner one closes after the alpha is read, and
                // the outer one just before returning.
                composerImpl.V(1634330012)
                composerImpl.V(-492369756)
                var rememberedAlpha = composerImpl.K()
                if (rememberedAlpha === empty) {
                    // The alpha holder starts at 1.0f and is kept across passes.
                    rememberedAlpha = s.e_2.a(1.0f)
                    composerImpl.h0(rememberedAlpha)
                }
                composerImpl.t(false)
                val cursorAlpha = rememberedAlpha as s.d_2
                val cursorBrush = capturedFirst as h0.n_2?
                // 0 when the brush is a solid color equal to h0.r_2.i, which draws nothing.
                val brushVisible = if (cursorBrush is h0.K_2 && cursorBrush.a == h0.r_2.i) 0 else 1
                val fieldState = capturedSecond as O0_2
                var result: b0.q_2 = modifierCompanion
                // The cursor branch needs fieldState.b() to be true.
                if (fieldState.b()) {
                    val fieldValue = capturedThird as K0.B_2
                    // It also needs E0.C_2.b to accept fieldValue.b and brushVisible to be 1. If
                    // either check fails, the companion modifier is returned instead of the
                    // incoming one.
                    if (E0.C_2.b(fieldValue.b) && brushVisible != 0) {
                        val selection = E0.C_2(fieldValue.b)
                        // The effect is keyed on fieldValue.a and the selection, and is passed the
                        // alpha holder.
                        val blinkEffect = y0(cursorAlpha, null)
                        P.u_2.d(fieldValue.a, selection, blinkEffect, composerImpl)
                        // Wraps the incoming modifier with a c.d_2 value built from the alpha,
                        // capturedFourth, the field value, the field state, the brush and selector
                        // 1.
                        result = androidx.compose.ui.draw.a_2.f(
                            modifier,
                            c.d_2(cursorAlpha, capturedFourth as K0.t_2?, fieldValue, fieldState, cursorBrush, 1)
                        )
                    }
                }
                composerImpl.t(false)
                result
            }
            3 -> {
                val content = p1 as Function2<*, *, *>?
                val composer = p2 as P.o_2
                val changed = (p3 as Number).toInt()
                // This case uses mask 6 for its argument bits and calls i rather than g. For
                // example, changed=16 with no change gives dirty=18.
                val dirty = if ((changed and 6) == 0) changed or (if ((composer as P.s_2).i(content)) 4 else 2) else changed
                // With mask 0x13, dirty=18 stays 18, so the skip is tried, while 20 gives 16 and
                // the body runs.
                if ((dirty and 0x13) == 18) {
                    val skipping = composer as P.s_2
                    if (skipping.B()) {
                        skipping.P()
                        return Unit
                    }
                }
                val currentItem = capturedFirst as s2_2?
                val isVisible = currentItem == (capturedSecond as s2_2?)
                // The visible case runs for 150 and the other for 75.
                val fadeDuration: Int
                if (isVisible) {
                    fadeDuration = 150
                } else {
                    fadeDuration = 75
                }
                val fadeDelay: Int
                // The delay is 75 only when visible and the count of non-null entries is not
                // exactly one. For example, [a, null] gives a delay of 0, while [a, b] or an empty
                // list gives 75.
                if (isVisible) {
                    val items = capturedThird as List<*>
                    val nonNullItems = ArrayList<Any?>(items.size)
                    val size = items.size
                    for (index in 0 until size) {
                        val item = items[index]
                        if (item != null) {
                            nonNullItems.add(item)
                        }
                    }
                    if (nonNullItems.size != 1) {
                        fadeDelay = 75
                    } else {
                        fadeDelay = 0
                    }
                } else {
                    fadeDelay = 0
                }
                val opacityEasing = s.C_2.d
                // The opacity and scale specs share the same duration and delay and differ only in
                // easing.
                val opacitySpec = s.y0(fadeDuration, fadeDelay, opacityEasing)
                val composerImpl = composer as P.s_2
                composerImpl.V(870026295)
                // The finish callback is rebuilt when currentItem or callbackTarget changes; the
                // or evaluates both checks on every pass.
                val changedItem = composerImpl.g(currentItem)
                val callbackTarget = capturedFourth as b1_2?
                val changedCallback = changedItem or composerImpl.i(callbackTarget)
                var rememberedOnFinished = composerImpl.K()
                if (changedCallback || rememberedOnFinished === empty) {
                    rememberedOnFinished = L.w_2(currentItem, 3, callbackTarget)
                    composerImpl.h0(rememberedOnFinished)
                }
                val onAnimationFinished = rememberedOnFinished as Function0<*>
                composerImpl.t(false)
                composerImpl.V(1431889134)
                composerImpl.V(1730440772)
                var rememberedOpacity = composerImpl.K()
                if (rememberedOpacity === empty) {
                    // Starts at 0 when visible and 1 otherwise, and is kept after the first pass.
                    rememberedOpacity = s.e_2.a(if (!isVisible) 1.0f else 0.0f)
                    composerImpl.h0(rememberedOpacity)
                }
                val opacity = rememberedOpacity as s.d_2
                composerImpl.t(false)
                val opacityKey: Boolean = isVisible
                composerImpl.V(1730440850)
                // The opacity effect is rebuilt when the holder, visibility, spec or finish
                // callback changes.
                val changedOpacity = composerImpl.i(opacity) or composerImpl.h(isVisible) or composerImpl.i(opacitySpec) or composerImpl.g(onAnimationFinished)
                var rememberedOpacityEffect = composerImpl.K()
                if (changedOpacity || rememberedOpacityEffect === empty) {
                    rememberedOpacityEffect = q2_2(opacity, isVisible, opacitySpec, onAnimationFinished, null)
                    composerImpl.h0(rememberedOpacityEffect)
                }
                val opacityEffect = rememberedOpacityEffect as Function2<*, *, *>
                composerImpl.t(false)
                // Registered under isVisible as its key, so a change in visibility starts the
                // effect again.
                P.u_2.c(opacityKey, opacityEffect, composerImpl)
                val opacityState = opacity.c
                composerImpl.t(false)
                val scaleEasing = s.C_2.a
                val scaleSpec = s.y0(fadeDuration, fadeDelay, scaleEasing)
                composerImpl.V(1966809761)
                composerImpl.V(-92311588)
                var rememberedScale = composerImpl.K()
                if (rememberedScale === empty) {
                    // Starts at 0.8 when visible and 1 otherwise. This effect takes no finish
                    // callback.
                    rememberedScale = s.e_2.a(if (!isVisible) 1.0f else 0.8f)
                    composerImpl.h0(rememberedScale)
                }
                val scale = rememberedScale as s.d_2
                composerImpl.t(false)
                val scaleKey: Boolean = isVisible
                composerImpl.V(-92311508)
                val changedScale = composerImpl.i(scale) or composerImpl.h(isVisible) or composerImpl.i(scaleSpec)
                var rememberedScaleEffect = composerImpl.K()
                if (changedScale || rememberedScaleEffect === empty) {
                    rememberedScaleEffect = r2_2(scale, isVisible, scaleSpec, null)
                    composerImpl.h0(rememberedScaleEffect)
                }
                val scaleEffect = rememberedScaleEffect as Function2<*, *, *>
                composerImpl.t(false)
                P.u_2.c(scaleKey, scaleEffect, composerImpl)
                val scaleState = scale.c
                composerImpl.t(false)
                // The current scale is passed as both of the first two values and the current
                // opacity as the third; the rest are 0f, 0f, null, false and 131064.
                val layerModifier = androidx.compose.ui.graphics.a_2.l(
                    modifierCompanion, (scaleState.k.getValue() as Number).toFloat(),
                    (scaleState.k.getValue() as Number).toFloat(), (opacityState.k.getValue() as Number).toFloat(), 0.0f,
                    0.0f, null, false, 131064
                )
                composerImpl.V(870027225)
                val changedSemanticsItem = composerImpl.g(currentItem)
                var rememberedSemantics = composerImpl.K()
                if (changedSemanticsItem || rememberedSemantics === empty) {
                    // The semantics block depends only on currentItem and is rebuilt when it
                    // changes.
                    rememberedSemantics = o2_2(currentItem, 0)
                    composerImpl.h0(rememberedSemantics)
                }
                val semanticsBlock = rememberedSemantics as Function1<*, *>
                composerImpl.t(false)
                // Applies semantics on top of the layer modifier, with false as the flag.
                val itemModifier = C0.l_2.a(layerModifier, false, semanticsBlock)
                composerImpl.V(733328855)
                val boxPolicy = w.s_2.c(b0.b_2.j, false, composerImpl)
                composerImpl.V(-1323940314)
                val compositeKeyHash = composerImpl.P_3
                val localMap: t0_2 = composerImpl.p()
                val nodeConstructor = w0.k_2.b
                val skippableContent = androidx.compose.ui.layout.a_2.i(itemModifier)
                if (composerImpl.a !is P.e_2) {
                    J3.t_2.d0()
                    throw NullPointerException()
                }
                composerImpl.Y()
                if (composerImpl.O) {
                    composerImpl.o(nodeConstructor)
                } else {
                    composerImpl.k0()
                }
                b2.I.f0(composerImpl, boxPolicy, w0.k_2.e)
                b2.I.f0(composerImpl, localMap, w0.k_2.d)
                val setCompositeKeyHash = w0.k_2.f
                if (composerImpl.O || composerImpl.K() != compositeKeyHash) {
                    c.g_2.r(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                }
                // Unlike the other box bodies, this one passes a P0_2 made from the composer,
                // along with zero flags.
                c.g_2.s(0, skippableContent, P0_2(composerImpl), composerImpl, 2058660585)
                // The content lambda gets only its own bits, dirty and 0xe, so flags meant for
                // this level are not passed down.
                c.g_2.q(dirty and 0xe, content, composerImpl, false, true)
                // Closes the two outer groups opened for the opacity and scale work, after the box
                // is complete.
                composerImpl.t(false)
                composerImpl.t(false)
                Unit
            }
            5 -> {
                // Cases 5 to 8 all forward the same way; renderPaddedContent switches on caseIndex
                // again to pick the layout.
                renderPaddedContent(p1 as w.b0_2, p2 as P.o_2, (p3 as Number).toInt())
                Unit
            }
            6 -> {
                renderPaddedContent(p1 as w.b0_2, p2 as P.o_2, (p3 as Number).toInt())
                Unit
            }
            7 -> {
                renderPaddedContent(p1 as w.b0_2, p2 as P.o_2, (p3 as Number).toInt())
                Unit
            }
            8 -> {
                renderPaddedContent(p1 as w.b0_2, p2 as P.o_2, (p3 as Number).toInt())
                Unit
            }
            else -> {
                // Covers index 4 and any index not listed, which the helper treats as the badge
                // case.
                renderAnimatedVisibilityContent(p1 as E_2, p2 as P.o_2, (p3 as Number).toInt())
                Unit
            }
        }
    }
}
