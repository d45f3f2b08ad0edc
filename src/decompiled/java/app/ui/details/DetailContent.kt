/*
 * Renders one of several Jetpack Compose UI pieces, chosen by the variant number, from three
 * untyped slots that each branch casts to its own types. invoke forwards to content, which
 * dispatches on variant. Variant 0 goes to modifiedContent, which builds a modifier chain from a
 * state object; the other variants emit layouts directly or pass their inputs to other
 * composables. Several branches show app data: variant 5 a grade card, variant 6 a subject row
 * with an average or summary control, variant 7 grade lists or an empty message, and the default
 * branch an entry with its items and a date line. Each layout block written out here follows one
 * fixed call sequence on the composer, and nested blocks are ended in reverse order of opening.
 */
package app.ui.details

import android.content.Context
import androidx.compose.foundation.layout.FillElement
import app.data.Grade
import app.data.Item
import app.entries.DetailData
import app.sync.NavContent
import app.ui.helpers.ComposeHelpers
import app.ui.helpers.DocumentSelect
import app.ui.theme.AppColors
import java.time.LocalDate
import kotlin.jvm.internal.Lambda

/**
 * Composable content with two parameters (composer, changed flags); [variant] selects
 * which content is rendered and how [first], [second] and [third] are interpreted.
 */
class DetailContent(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val variant: Int
) : Lambda<Unit>(2), Function2<P.o_2, Int, Unit> {

    /**
     * Handles variant 0. It casts first to the outer modifier and second to the state object,
     * builds a modifier chain from that state, and passes the chain to j2.f_2.i together with a
     * content lambda that wraps third.
     */
    private fun modifiedContent(composer: P.o_2, changed: Int) {
        // Skip test on the changed flags: for changed = 6, 6 and 0xb = 2, so B() is consulted, and
        // if it returns true only P() runs before returning. For changed = 10 the mask gives 10,
        // so the body always runs. The other branches repeat this test, and variants 1 to 3 use
        // mask 3 instead of 0xb.
        if ((changed and 0xb) == 2) {
            val composerImpl = composer as P.s_2
            if (composerImpl.B()) {
                composerImpl.P()
                return
            }
        }
        val outer = first as b0.q_2
        val state = second as f0_2
        // base starts as the empty modifier and is read into the focus chain below before the
        // selection check may reassign it. Any modifier appended later therefore lands after
        // withKeys in the final chain, not inside the focus chain.
        var base: b0.q_2 = b0.n_2.b
        // callback is used only when state.e() is true, where it goes into d0_2 together with the
        // state.
        val callback = B_2(state, 3)
        // Built inside out: base, wrapped by r0.C_2.a keyed on Unit only when state.e() is true,
        // then layout a_2.j with D_2(state, 4), focus j with state.h, focus u with D_2(state, 5),
        // and finally foundation c_2.a with true. Each D_2 gets the same state and a different
        // int, from 4 to 7 across this method.
        val focusable = androidx.compose.foundation.c_2.a(
            null,
            androidx.compose.ui.focus.a_2.u(
                androidx.compose.ui.focus.a_2.j(
                    androidx.compose.ui.layout.a_2.j(
                        if (state.e()) r0.C_2.a(base, Unit, d0_2(state, callback, null)) else base,
                        D_2(state, 4)
                    ),
                    state.h
                ),
                D_2(state, 5)
            ),
            true
        )
        // clearCallback is wrapped in M_2 and attached by r0.C_2.a under a fixed int key; key
        // a_2.d then adds D_2(state, 7) on top of that.
        val clearCallback = D_2(state, 6)
        val withKeys = androidx.compose.ui.input.key.a_2.d(
            r0.C_2.a(focusable, 8675309, M_2(clearCallback, null)),
            D_2(state, 7)
        )
        // r.e_2(7, state) is appended to base only when every check passes: state.d() is non-null,
        // state.g() is true, state.f() is non-null with a different from b, and t.v0_2.a() returns
        // true. If any check fails, base stays empty.
        if (state.d() != null && state.g()) {
            val selection = state.f()
            if (selection != null && selection.a != selection.b && t.v0_2.a()) {
                base = J3.t_2.K(base, r.e_2(7, state))
            }
        }
        // Final modifier order is outer, then withKeys, then base. third is cast to a composable
        // Function2 and wrapped with the state by content2.O_2 before it goes through b2.I.B with
        // a fixed key.
        j2.f_2.i(
            outer.i(withKeys.i(base)),
            b2.I.B(composer, 1375295262, app.ui.content2.O_2(third as Function2<P.o_2, Int, Unit>, 6, state)),
            composer,
            48,
            0
        )
    }

    /**
     * Each branch casts first, second and third to the types it expects, so a variant paired with
     * values of other types throws ClassCastException at the first cast. Every branch returns
     * after its own body; none falls through to the next.
     */
    fun content(composer: P.o_2, changed: Int) {
        // rowAlignment feeds the row policies of variants 5 and 6, columnAlignment the column
        // policies, and boxAlignment the box policies of variants 2 and 3. The variant 5 header
        // box uses its own alignment.
        val rowAlignment = b0.b_2.s
        val columnAlignment = b0.b_2.v
        val boxAlignment = b0.b_2.j
        val emptyModifier = b0.n_2.b
        when (variant) {
            0 -> {
                modifiedContent(composer, changed)
                return
            }
            1 -> {
                // Mask 3 accepts values that mask 0xb rejects: for changed = 10, 10 and 3 = 2, so
                // this branch may skip where variant 0 would not.
                if ((changed and 3) == 2) {
                    val composerImpl = composer as P.s_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                // first goes through layout a_2.o with 0f, L.t1_2.c_3 and 1, then through layout
                // a_2.u with 2, and finally through foundation a_2.j with second cast to t.U0_2.
                val scrollModifier = androidx.compose.foundation.a_2.j(
                    androidx.compose.foundation.layout.a_2.u(
                        androidx.compose.foundation.layout.a_2.o(first as b0.q_2, 0.0f, L.t1_2.c_3, 1),
                        2
                    ),
                    second as t.U0_2
                )
                val columnContent = third as Function3<Any?, P.o_2, Int, Unit>
                val composerImpl = composer as P.s_2
                // Column
                composerImpl.V(-483455358)
                // The steps after the policy recur for every layout in this file, in the same
                // order: hash, locals, constructor, modifier, applier check, the O decision, the
                // two setters, the hash update, c.g_2.u, the child content, and the ending call.
                val measurePolicy = w.w_2.a(w.m_2.c, columnAlignment, composerImpl)
                composerImpl.V(-1323940314)
                val hash = composerImpl.P_3
                val locals = composerImpl.p()
                val constructor = w0.k_2.b
                // layout a_2.i turns this branch's modifier into the value that c.g_2.u receives
                // before the child content runs.
                val skippable = androidx.compose.ui.layout.a_2.i(scrollModifier)
                // The block continues only when composerImpl.a is a P.e_2. Otherwise J3.t_2.d0()
                // runs and a NullPointerException ends the branch before Y() or any setter is
                // reached.
                if (composerImpl.a !is P.e_2) {
                    J3.t_2.d0()
                    throw NullPointerException()
                }
                composerImpl.Y()
                // The constructor w0.k_2.b is passed to o only when O is true; otherwise k0() runs
                // instead.
                if (composerImpl.O) {
                    composerImpl.o(constructor)
                } else {
                    composerImpl.k0()
                }
                // The measure policy is set through w0.k_2.e first, then the locals through
                // w0.k_2.d, in every layout block.
                b2.I.f0(composerImpl, measurePolicy, w0.k_2.e)
                b2.I.f0(composerImpl, locals, w0.k_2.d)
                val setHash = w0.k_2.f
                // The hash read before setup is written back through c.g_2.r with setter w0.k_2.f.
                // This happens when O is true or when K() returns something other than that hash.
                if (composerImpl.O || composerImpl.K() != hash) {
                    c.g_2.r(hash, composerImpl, hash, setHash)
                }
                c.g_2.u(composerImpl, skippable, composerImpl, 0, 2058660585)
                // Column content receives w.y_2.a as its receiver and 6 as flags; c.g_2.v then
                // ends this layout's sequence.
                columnContent.invoke(w.y_2.a, composerImpl, 6)
                c.g_2.v(composerImpl, false, true, false, false)
                return
            }
            2 -> {
                if ((changed and 3) == 2) {
                    val composerImpl = composer as P.s_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                // The empty modifier is tagged "Container" by layout a_2.h and then drawn with
                // r.q_2, built from the color read out of first and the padding in second.
                val container = androidx.compose.ui.layout.a_2.h(emptyModifier, "Container")
                // first is treated as a state holder: its getValue() is cast to g0.f_2, and that
                // value's field a is the color.
                val color = ((first as P.i0_2).getValue() as g0.f_2).a
                val padding = second as w.b0_2
                L.S1_2.a
                val drawn = androidx.compose.ui.draw.a_2.f(container, r.q_2(color, padding, 4))
                val boxContent = third as Function2<P.o_2, Int, Unit>
                val composerImpl = composer as P.s_2
                // Box
                composerImpl.V(733328855)
                // Passes true here, where variant 3 passes false to the same box policy call.
                val measurePolicy = w.s_2.c(boxAlignment, true, composerImpl)
                composerImpl.V(-1323940314)
                val hash = composerImpl.P_3
                val locals = composerImpl.p()
                val constructor = w0.k_2.b
                val skippable = androidx.compose.ui.layout.a_2.i(drawn)
                if (composerImpl.a !is P.e_2) {
                    J3.t_2.d0()
                    throw NullPointerException()
                }
                composerImpl.Y()
                if (composerImpl.O) {
                    composerImpl.o(constructor)
                } else {
                    composerImpl.k0()
                }
                b2.I.f0(composerImpl, measurePolicy, w0.k_2.e)
                b2.I.f0(composerImpl, locals, w0.k_2.d)
                val setHash = w0.k_2.f
                if (composerImpl.O || composerImpl.K() != hash) {
                    c.g_2.r(hash, composerImpl, hash, setHash)
                }
                c.g_2.u(composerImpl, skippable, composerImpl, 0, 2058660585)
                boxContent.invoke(composerImpl, 0)
                // These four t calls take the same flags, in the same order, as the c.g_2.v(false,
                // true, false, false) call that ends layouts in the other branches.
                composerImpl.t(false)
                composerImpl.t(true)
                composerImpl.t(false)
                composerImpl.t(false)
                return
            }
            3 -> {
                if ((changed and 3) == 2) {
                    val composerImpl = composer as P.s_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                // first is cast to s.v0_2 and appended to the empty modifier as L.E2_2(1,
                // position) through J3.t_2.K.
                val position = first as s.v0_2
                L.l3_2.a
                val positioned = J3.t_2.K(emptyModifier, L.E2_2(1, position))
                val boxContent = second as Function3<Any?, P.o_2, Int, Unit>
                val scope = third as L.k3
                val composerImpl = composer as P.s_2
                // Box
                composerImpl.V(733328855)
                val measurePolicy = w.s_2.c(boxAlignment, false, composerImpl)
                composerImpl.V(-1323940314)
                val hash = composerImpl.P_3
                val locals = composerImpl.p()
                val constructor = w0.k_2.b
                val skippable = androidx.compose.ui.layout.a_2.i(positioned)
                if (composerImpl.a !is P.e_2) {
                    J3.t_2.d0()
                    throw NullPointerException()
                }
                composerImpl.Y()
                if (composerImpl.O) {
                    composerImpl.o(constructor)
                } else {
                    composerImpl.k0()
                }
                b2.I.f0(composerImpl, measurePolicy, w0.k_2.e)
                b2.I.f0(composerImpl, locals, w0.k_2.d)
                val setHash = w0.k_2.f
                if (composerImpl.O || composerImpl.K() != hash) {
                    c.g_2.r(hash, composerImpl, hash, setHash)
                }
                c.g_2.u(composerImpl, skippable, composerImpl, 0, 2058660585)
                // The box content from second is called with third, an L.k3, as its receiver and 6
                // as flags.
                boxContent.invoke(scope, composerImpl, 6)
                c.g_2.v(composerImpl, false, true, false, false)
                return
            }
            4 -> {
                // No layout is emitted here: the three slots go straight to x0.r0_2.a with flag
                // value 72.
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as P.s_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                x0.r0_2.a(
                    first as x0.x_2,
                    second as x0.h0_2,
                    third as Function2<P.o_2, Int, Unit>,
                    composer,
                    72
                )
                return
            }
            5 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as P.s_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                // Grade card: first is the grade, second reaches the reference row through
                // app.ui.grades.r_2, and third becomes the action of the single button in the
                // bottom row.
                val grade = first as Grade
                val onReferenceClick = second as Function1<Any?, Unit>
                val onDismiss = third as Function0<Unit>
                val composerImpl = composer as P.s_2
                // Outer column
                composerImpl.V(-483455358)
                val topArrangement = w.m_2.c
                val measurePolicy = w.w_2.a(topArrangement, columnAlignment, composerImpl)
                composerImpl.V(-1323940314)
                val hash = composerImpl.P_3
                val locals = composerImpl.p()
                val constructor = w0.k_2.b
                val skippable = androidx.compose.ui.layout.a_2.i(emptyModifier)
                // hasApplier is computed once and reused by every nested layout below, instead of
                // testing composerImpl.a again for each one.
                val hasApplier = composerImpl.a is P.e_2
                if (!hasApplier) {
                    J3.t_2.d0()
                    throw NullPointerException()
                }
                composerImpl.Y()
                if (composerImpl.O) {
                    composerImpl.o(constructor)
                } else {
                    composerImpl.k0()
                }
                // The setters and constructor are held in locals so that the header box, padded
                // column, values column and button row all reuse them.
                val setMeasurePolicy = w0.k_2.e
                b2.I.f0(composerImpl, measurePolicy, setMeasurePolicy)
                val setLocals = w0.k_2.d
                b2.I.f0(composerImpl, locals, setLocals)
                val setHash = w0.k_2.f
                if (composerImpl.O || composerImpl.K() != hash) {
                    c.g_2.r(hash, composerImpl, hash, setHash)
                }
                c.g_2.u(composerImpl, skippable, composerImpl, 0, 2058660585)
                // fillWidth serves both as the base of the header modifier and as the button row's
                // modifier.
                val fillWidth: FillElement = androidx.compose.foundation.layout.c_2.a
                val header = androidx.compose.foundation.layout.c_2.c(fillWidth, 50f)
                val value = grade.value
                // The header color comes from DocumentSelect.gradeColor(grade.value) with
                // h0.E_2.a. The clip shape then takes four B.c_2 values: 28f for the first two and
                // 0f for the last two.
                val coloredHeader = androidx.compose.foundation.a_2.c(header, DocumentSelect.gradeColor(value), h0.E_2.a)
                val topRadius = 28f
                val bottomRadius = 0f
                B.f_2.a
                val clippedHeader = androidx.compose.ui.draw.a_2.b(
                    coloredHeader,
                    B.e_2(B.c_2(topRadius), B.c_2(topRadius), B.c_2(bottomRadius), B.c_2(bottomRadius))
                )
                // The header box uses centerAlignment and false; it ends right after the grade
                // label text.
                val centerAlignment = b0.b_2.n
                // Header box with the grade label
                composerImpl.V(733328855)
                val boxPolicy = w.s_2.c(centerAlignment, false, composerImpl)
                composerImpl.V(-1323940314)
                val boxHash = composerImpl.P_3
                val boxLocals = composerImpl.p()
                val boxSkippable = androidx.compose.ui.layout.a_2.i(clippedHeader)
                if (!hasApplier) {
                    J3.t_2.d0()
                    throw NullPointerException()
                }
                composerImpl.Y()
                if (composerImpl.O) {
                    composerImpl.o(constructor)
                } else {
                    composerImpl.k0()
                }
                b2.I.f0(composerImpl, boxPolicy, setMeasurePolicy)
                b2.I.f0(composerImpl, boxLocals, setLocals)
                if (composerImpl.O || composerImpl.K() != boxHash) {
                    c.g_2.r(boxHash, composerImpl, boxHash, setHash)
                }
                c.g_2.u(composerImpl, boxSkippable, composerImpl, 0, 2058660585)
                composerImpl.V(-312086106)
                // Each value from 0 to 5 picks its own string resource under its own key. Any
                // other value, for example 7 or -1, still makes the V(-324971475) and t(false)
                // calls and then throws IllegalArgumentException with a message c.g_2.l builds
                // from the value, so the branch ends there.
                val gradeLabel: String = when (value) {
                    0 -> c.g_2.i(composerImpl, -324971775, 2131689566, composerImpl, false)
                    1 -> c.g_2.i(composerImpl, -324971725, 2131689567, composerImpl, false)
                    2 -> c.g_2.i(composerImpl, -324971675, 2131689568, composerImpl, false)
                    3 -> c.g_2.i(composerImpl, -324971625, 2131689569, composerImpl, false)
                    4 -> c.g_2.i(composerImpl, -324971575, 2131689570, composerImpl, false)
                    5 -> c.g_2.i(composerImpl, -324971525, 2131689571, composerImpl, false)
                    else -> {
                        composerImpl.V(-324971475)
                        composerImpl.t(false)
                        throw IllegalArgumentException(
                            c.g_2.l("Grade value must be between 0 and 5. (got ", value, ")")
                        )
                    }
                }
                // Reached only for values 0 to 5; the else path makes its own t(false) call before
                // it throws.
                composerImpl.t(false)
                // The label is drawn in color h0.r_2.b with style g of the L.w3_2 obtained from
                // L.x3_2.a.
                L.h3_2.b(
                    gradeLabel, null, h0.r_2.b, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    (composerImpl.m(L.x3_2.a) as L.w3_2).g, composerImpl, 384, 0, 65530
                )
                // Ends the header box only; the outer column stays open for the content below.
                c.g_2.v(composerImpl, false, true, false, false)
                // The value 24f is used twice: layout a_2.m receives it for the padded column, and
                // DocumentSelect.spacer receives it before the button row.
                val contentPadding = 24f
                val padded = androidx.compose.foundation.layout.a_2.m(emptyModifier, contentPadding)
                // Padded column
                composerImpl.V(-483455358)
                val paddedPolicy = w.w_2.a(topArrangement, columnAlignment, composerImpl)
                composerImpl.V(-1323940314)
                val paddedHash = composerImpl.P_3
                val paddedLocals = composerImpl.p()
                val paddedSkippable = androidx.compose.ui.layout.a_2.i(padded)
                if (!hasApplier) {
                    J3.t_2.d0()
                    throw NullPointerException()
                }
                composerImpl.Y()
                if (composerImpl.O) {
                    composerImpl.o(constructor)
                } else {
                    composerImpl.k0()
                }
                b2.I.f0(composerImpl, paddedPolicy, setMeasurePolicy)
                b2.I.f0(composerImpl, paddedLocals, setLocals)
                if (composerImpl.O || composerImpl.K() != paddedHash) {
                    c.g_2.r(paddedHash, composerImpl, paddedHash, setHash)
                }
                c.g_2.u(composerImpl, paddedSkippable, composerImpl, 0, 2058660585)
                // The values column uses w.m_2.g(10f) as its arrangement, where the other columns
                // use w.m_2.c.
                val spaced = w.m_2.g(10f)
                // Column of labeled values
                composerImpl.V(-483455358)
                val valuesPolicy = w.w_2.a(spaced, columnAlignment, composerImpl)
                composerImpl.V(-1323940314)
                val valuesHash = composerImpl.P_3
                val valuesLocals = composerImpl.p()
                val valuesSkippable = androidx.compose.ui.layout.a_2.i(emptyModifier)
                if (!hasApplier) {
                    J3.t_2.d0()
                    throw NullPointerException()
                }
                composerImpl.Y()
                if (composerImpl.O) {
                    composerImpl.o(constructor)
                } else {
                    composerImpl.k0()
                }
                b2.I.f0(composerImpl, valuesPolicy, setMeasurePolicy)
                b2.I.f0(composerImpl, valuesLocals, setLocals)
                if (composerImpl.O || composerImpl.K() != valuesHash) {
                    c.g_2.r(valuesHash, composerImpl, valuesHash, setHash)
                }
                c.g_2.u(composerImpl, valuesSkippable, composerImpl, 0, 2058660585)
                // A null date shows as an empty string; otherwise the date is formatted with
                // GradeFormats.dateFormatter.
                val dateLabel = I1.a_2.U0(2131689561, composerImpl)
                val date: LocalDate? = grade.date
                val dateText: String? = if (date != null) {
                    date.format(app.ui.grades.GradeFormats.dateFormatter)
                } else {
                    null
                }
                ComposeHelpers.labeledValue(dateLabel, dateText ?: "", null, composerImpl, 0, 4)
                val teacherLabel = I1.a_2.U0(2131689558, composerImpl)
                val teacher = grade.teacher
                // A null teacher also shows as an empty string, with no callback.
                ComposeHelpers.labeledValue(teacherLabel, teacher ?: "", null, composerImpl, 0, 4)
                val reference = grade.reference
                // When the reference or its link is null, the row shows reference?.text (or an
                // empty string) with a null callback. Otherwise the non-null link proves reference
                // is non-null, so reference!! cannot throw, and r_2 pairs onReferenceClick with
                // the reference. The two calls also differ in their last int, 4 versus 0.
                if (reference?.link == null) {
                    composerImpl.V(112605262)
                    val referenceLabel = I1.a_2.U0(2131689562, composerImpl)
                    val referenceText = reference?.text ?: ""
                    ComposeHelpers.labeledValue(referenceLabel, referenceText, null, composerImpl, 0, 4)
                    composerImpl.t(false)
                } else {
                    composerImpl.V(112605382)
                    ComposeHelpers.labeledValue(
                        I1.a_2.U0(2131689562, composerImpl),
                        reference!!.text,
                        app.ui.grades.r_2(onReferenceClick, reference, 0),
                        composerImpl,
                        0,
                        0
                    )
                    composerImpl.t(false)
                }
                // Ends the values column; the padded column stays open for the spacer and the
                // button row.
                c.g_2.v(composerImpl, false, true, false, false)
                DocumentSelect.spacer(contentPadding, composerImpl, 6)
                // The button row is arranged with w.m_2.h(8f, b0.b_2.x) and spans fillWidth.
                val buttonArrangement = w.m_2.h(8f, b0.b_2.x)
                // Button row
                composerImpl.V(693286680)
                val rowPolicy = w.i0_2.a(buttonArrangement, rowAlignment, composerImpl)
                composerImpl.V(-1323940314)
                val rowHash = composerImpl.P_3
                val rowLocals = composerImpl.p()
                val rowSkippable = androidx.compose.ui.layout.a_2.i(fillWidth)
                if (!hasApplier) {
                    J3.t_2.d0()
                    throw NullPointerException()
                }
                composerImpl.Y()
                if (composerImpl.O) {
                    composerImpl.o(constructor)
                } else {
                    composerImpl.k0()
                }
                b2.I.f0(composerImpl, rowPolicy, setMeasurePolicy)
                b2.I.f0(composerImpl, rowLocals, setLocals)
                if (composerImpl.O || composerImpl.K() != rowHash) {
                    c.g_2.r(rowHash, composerImpl, rowHash, setHash)
                }
                c.g_2.u(composerImpl, rowSkippable, composerImpl, 0, 2058660585)
                // The only button takes onDismiss as its action and app.ui.grades.e_2.g as its
                // content, with flags 805306368 and 510.
                L.n1_2.l(
                    onDismiss, null, false, null, null, null, null, null, null,
                    app.ui.grades.e_2.g, composerImpl, 805306368, 510
                )
                // These three calls end the button row, then the padded column, then the outer
                // column, in reverse order of opening; each matches one layout still open at this
                // point.
                c.g_2.v(composerImpl, false, true, false, false)
                c.g_2.v(composerImpl, false, true, false, false)
                c.g_2.v(composerImpl, false, true, false, false)
                return
            }
            6 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as P.s_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                // Subject row: first is the item, second is an optional average, and third is the
                // expanded state, read as a Boolean.
                val fillWidth: FillElement = androidx.compose.foundation.layout.c_2.a
                val arrangement = w.m_2.g
                val item = first as Item
                val average = second as Float?
                val expanded = third as P.i0_2
                val composerImpl = composer as P.s_2
                // Row
                composerImpl.V(693286680)
                val measurePolicy = w.i0_2.a(arrangement, rowAlignment, composerImpl)
                composerImpl.V(-1323940314)
                val hash = composerImpl.P_3
                val locals = composerImpl.p()
                val constructor = w0.k_2.b
                val skippable = androidx.compose.ui.layout.a_2.i(fillWidth)
                val hasApplier = composerImpl.a is P.e_2
                if (!hasApplier) {
                    J3.t_2.d0()
                    throw NullPointerException()
                }
                composerImpl.Y()
                if (composerImpl.O) {
                    composerImpl.o(constructor)
                } else {
                    composerImpl.k0()
                }
                val setMeasurePolicy = w0.k_2.e
                b2.I.f0(composerImpl, measurePolicy, setMeasurePolicy)
                val setLocals = w0.k_2.d
                b2.I.f0(composerImpl, locals, setLocals)
                val setHash = w0.k_2.f
                if (composerImpl.O || composerImpl.K() != hash) {
                    c.g_2.r(hash, composerImpl, hash, setHash)
                }
                c.g_2.u(composerImpl, skippable, composerImpl, 0, 2058660585)
                // Column with name and count
                composerImpl.V(-483455358)
                val columnPolicy = w.w_2.a(w.m_2.c, columnAlignment, composerImpl)
                composerImpl.V(-1323940314)
                val columnHash = composerImpl.P_3
                val columnLocals = composerImpl.p()
                val columnSkippable = androidx.compose.ui.layout.a_2.i(emptyModifier)
                if (!hasApplier) {
                    J3.t_2.d0()
                    throw NullPointerException()
                }
                composerImpl.Y()
                if (composerImpl.O) {
                    composerImpl.o(constructor)
                } else {
                    composerImpl.k0()
                }
                b2.I.f0(composerImpl, columnPolicy, setMeasurePolicy)
                b2.I.f0(composerImpl, columnLocals, setLocals)
                if (composerImpl.O || composerImpl.K() != columnHash) {
                    c.g_2.r(columnHash, composerImpl, columnHash, setHash)
                }
                c.g_2.u(composerImpl, columnSkippable, composerImpl, 0, 2058660585)
                // The subject name uses style h, and the count line below it uses style o.
                val name = item.subject.name
                val typography = L.x3_2.a
                L.h3_2.b(
                    name, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    (composerImpl.m(typography) as L.w3_2).h, composerImpl, 0, 0, 65534
                )
                composerImpl.V(-1290727552)
                val count = item.grades.count
                // A zero count shows no count line. Otherwise getQuantityString uses count both to
                // pick the plural form and as the format argument; for example, 3 picks the
                // resource's form for 3 and fills in 3.
                if (count != 0) {
                    L.h3_2.b(
                        x0.w0_2.F0(composerImpl).getQuantityString(2131623936, count, count), null,
                        AppColors.subtleText(composerImpl), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, (composerImpl.m(typography) as L.w3_2).o, composerImpl, 0, 0, 65530
                    )
                }
                // The name column ends with flags (false, false, true, false), unlike the (false,
                // true, false, false) used to end layouts in other branches.
                c.g_2.v(composerImpl, false, false, true, false)
                composerImpl.t(false)
                composerImpl.V(1771700746)
                val summary = item.summary
                // If summary and average are both null, nothing is shown. If summary is null,
                // average must be non-null, so average!! cannot throw, and toggleField gets
                // C.l_2(expanded, 2). With both present and expanded true, toggleField gets
                // C.l_2(expanded, 3). Otherwise searchField shows the summary with C.l_2(expanded,
                // 4).
                if (summary != null || average != null) {
                    val empty = P.n_2.j
                    if (summary == null) {
                        composerImpl.V(-1290726998)
                        val averageValue = average!!
                        composerImpl.V(-1290726964)
                        // A new C.l_2 is created and handed to h0 only when g(expanded) is true or
                        // K() returns P.n_2.j; otherwise the value returned by K() is cast and
                        // used as is.
                        val stateChanged = composerImpl.g(expanded)
                        var toggle = composerImpl.K()
                        if (stateChanged || toggle == empty) {
                            toggle = C.l_2(expanded, 2)
                            composerImpl.h0(toggle)
                        }
                        val onToggle = toggle as Function0<Unit>
                        composerImpl.t(false)
                        ComposeHelpers.toggleField(averageValue, onToggle, composerImpl, 0, 0)
                        composerImpl.t(false)
                    } else if (average != null && expanded.getValue() as Boolean) {
                        composerImpl.V(-1290726838)
                        // average!! cannot throw here because the branch condition has just
                        // checked average for null.
                        val averageValue = average!!
                        composerImpl.V(-1290726804)
                        val stateChanged = composerImpl.g(expanded)
                        var toggle = composerImpl.K()
                        if (stateChanged || toggle == empty) {
                            toggle = C.l_2(expanded, 3)
                            composerImpl.h0(toggle)
                        }
                        val onToggle = toggle as Function0<Unit>
                        composerImpl.t(false)
                        ComposeHelpers.toggleField(averageValue, onToggle, composerImpl, 0, 0)
                        composerImpl.t(false)
                    } else {
                        composerImpl.V(-1290726715)
                        composerImpl.V(-1290726659)
                        val stateChanged = composerImpl.g(expanded)
                        var toggle = composerImpl.K()
                        if (stateChanged || toggle == empty) {
                            toggle = C.l_2(expanded, 4)
                            composerImpl.h0(toggle)
                        }
                        val onToggle = toggle as Function0<Unit>
                        composerImpl.t(false)
                        ComposeHelpers.searchField(summary, onToggle, composerImpl, 8, 0)
                        composerImpl.t(false)
                    }
                }
                // Ends the outer row of this branch; the t(false) after it follows the
                // V(1771700746) made before the summary cases.
                c.g_2.v(composerImpl, false, false, true, false)
                composerImpl.t(false)
                return
            }
            7 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as P.s_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                // With no grades, a single message from a string resource is shown whatever second
                // holds. Otherwise the lists appear only while second's value is true, and a false
                // value emits just the surrounding V and t calls.
                val item = first as Item
                if (item.grades.isEmpty()) {
                    val composerImpl = composer as P.s_2
                    composerImpl.V(1771701396)
                    L.h3_2.b(
                        I1.a_2.U0(2131689728, composerImpl), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, (composerImpl.m(L.x3_2.a) as L.w3_2).k, composerImpl, 0, 0, 65534
                    )
                    composerImpl.t(false)
                } else {
                    val composerImpl = composer as P.s_2
                    composerImpl.V(1771701570)
                    if ((second as P.i0_2).getValue() as Boolean) {
                        val onGradeClick = third as Function1<Any?, Unit>
                        // Column of grade lists
                        composerImpl.V(-483455358)
                        val measurePolicy = w.w_2.a(w.m_2.c, columnAlignment, composerImpl)
                        composerImpl.V(-1323940314)
                        val hash = composerImpl.P_3
                        val locals = composerImpl.p()
                        val constructor = w0.k_2.b
                        val skippable = androidx.compose.ui.layout.a_2.i(emptyModifier)
                        if (composerImpl.a !is P.e_2) {
                            J3.t_2.d0()
                            throw NullPointerException()
                        }
                        composerImpl.Y()
                        if (composerImpl.O) {
                            composerImpl.o(constructor)
                        } else {
                            composerImpl.k0()
                        }
                        b2.I.f0(composerImpl, measurePolicy, w0.k_2.e)
                        b2.I.f0(composerImpl, locals, w0.k_2.d)
                        val setHash = w0.k_2.f
                        if (composerImpl.O || composerImpl.K() != hash) {
                            c.g_2.r(hash, composerImpl, hash, setHash)
                        }
                        c.g_2.u(composerImpl, skippable, composerImpl, 0, 2058660585)
                        composerImpl.V(1771701659)
                        val groups = item.grades
                        // One labeledList is drawn per key, in the key set's iteration order, each
                        // given onGradeClick. list!! throws NullPointerException if gradesFor
                        // returns null for a listed key.
                        for (key in groups.keys as Set<String>) {
                            val list: List<*>? = groups.gradesFor(key)
                            ComposeHelpers.labeledList(key, list!!, onGradeClick, composerImpl, 64, 0)
                        }
                        c.g_2.v(composerImpl, false, false, true, false)
                        composerImpl.t(false)
                    }
                    composerImpl.t(false)
                }
                return
            }
            8 -> {
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as P.s_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                // first (as e3.a_2) and second (as J1.E_2) go to K1.E_2.b along with s4.p_2.a and
                // foundation layout c_2.c. third is wrapped by r.e_2(21, ...) and passed through
                // b2.I.B with a fixed key.
                K1.E_2.b(
                    s4.p_2.a, androidx.compose.foundation.layout.c_2.c, first as e3.a_2, null, second as J1.E_2,
                    b2.I.B(composer, 1558621682, r.e_2(21, third as B4.v_2)), null, composer, 229944, 72
                )
                return
            }
            else -> {
                // Taken for any variant outside 0 to 8, negative values included. first is a
                // DetailData entry, and second and third become click callbacks.
                if ((changed and 0xb) == 2) {
                    val composerImpl = composer as P.s_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return
                    }
                }
                // The Context is read through the local x0.Z_2.b and used only to build
                // K1.p_2(context, 1) for the title.
                val contextLocal = x0.Z_2.b
                val composerImpl = composer as P.s_2
                val context = composerImpl.m(contextLocal) as Context
                val entry = first as DetailData
                val title = entry.title
                val bodyStyle = (composerImpl.m(L.x3_2.a) as L.w3_2).k
                // The title text uses bodyStyle and the q color of the L.t0_2 read from L.v0_2.a,
                // both passed into E0.D_2.a.
                I1.a_2.I(
                    title, null,
                    E0.D_2.a(
                        16777214, (composerImpl.m(L.v0_2.a) as L.t0_2).q, 0L, 0L, 0L, null, bodyStyle, null, null,
                        null
                    ),
                    false, 0, 0, null, K1.p_2(context, 1), 0L, 0, null, composerImpl, 0, 0, 1914
                )
                composerImpl.V(-767455285)
                // The extras row appears only when entry.extras is non-empty and comes after a 10f
                // spacer. Its callback, t.W_2(second, 27, entry), carries the whole entry.
                if (!entry.extras.isEmpty()) {
                    androidx.compose.foundation.layout.a_2.a(
                        androidx.compose.foundation.layout.c_2.c(emptyModifier, 10f), composerImpl
                    )
                    NavContent.render(
                        androidx.compose.foundation.layout.c_2.a,
                        t.W_2(second as Function1<Any?, Unit>, 27, entry),
                        composerImpl,
                        6,
                        0
                    )
                }
                composerImpl.t(false)
                composerImpl.V(-767455007)
                val onItemClick = third as Function1<Any?, Unit>
                // Each item is preceded by its own 10f spacer, so n items add n spacers. Each
                // callback wraps onItemClick with that item through t.W_2(..., 28, item).
                for (item in entry.items) {
                    androidx.compose.foundation.layout.a_2.a(
                        androidx.compose.foundation.layout.c_2.c(emptyModifier, 10f), composerImpl
                    )
                    NavContent.renderItem(
                        item,
                        androidx.compose.foundation.layout.c_2.a,
                        t.W_2(onItemClick, 28, item),
                        composerImpl,
                        56,
                        0
                    )
                }
                composerImpl.t(false)
                // One more 10f spacer always comes before the date line, even when there are no
                // extras or items.
                androidx.compose.foundation.layout.a_2.a(
                    androidx.compose.foundation.layout.c_2.c(emptyModifier, 10f), composerImpl
                )
                composerImpl.V(-767454659)
                val note = entry.note
                val date: LocalDate = entry.date
                // The date line is the formatted date, " | " and the note; a flagged entry adds a
                // second " | " and a string resource. For example, an unflagged entry gives
                // "<date> | <note>" with exactly one separator.
                val line = if (entry.flagged) {
                    date.format(NavContent.dateFormatter) + " | " + note + " | " + I1.a_2.U0(2131689505, composerImpl)
                } else {
                    date.format(NavContent.dateFormatter) + " | " + note
                }
                composerImpl.t(false)
                val smallStyle = (composerImpl.m(L.x3_2.a) as L.w3_2).o
                // The line is drawn in AppColors.subtleText with style o, the same style the grade
                // count uses in variant 6.
                L.h3_2.b(
                    line, null, AppColors.subtleText(composerImpl), 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, smallStyle, composerImpl, 0, 0, 65530
                )
                return
            }
        }
    }

    /**
     * Lets the instance serve as a two-argument composable function; every call goes straight to
     * content with the same composer and flags.
     */
    override fun invoke(composer: P.o_2, changed: Int) {
        content(composer, changed)
    }
}
