/*
 * Collects helpers used across the app. Terminal flow operators stop collection by throwing an
 * abort tagged with their own collector. Coroutine start, resume and timeout helpers return either
 * a final value or COROUTINE_SUSPENDED, and they compare job states against sentinel objects by
 * identity. There are also serialization descriptor checks and error builders, host
 * canonicalization with an IPv6 parser, and stream and socket wrappers. The Compose functions
 * drive the composer by hand: each opens a restart group, resolves defaulted parameters from a
 * bitmask, emits nodes between balanced start and end group calls, and finally stores a lambda in
 * the restart scope so recomposition can call it again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.helpers

import C.m0_2
import C.n0_2
import C3.c_2
import C3.e_2
import E0.D_2
import K0.L_2
import K0.v_2
import L.J1_2
import L.L2_2
import L.M1_2
import L.M2_2
import L.S1_2
import L.h3_2
import L.y1_2
import N3.G
import N3.H
import P.o_2
import P.s_2
import android.content.Context
import androidx.compose.foundation.BorderModifierNodeElement
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.filled.Check
import app.ui.widgets.ForwardingLambda
import app.ui.widgets.VisibilityIconLambda
import b0.q_2
import java.io.IOException
import java.io.InputStream
import java.net.IDN
import java.net.InetAddress
import java.net.Socket
import java.util.ArrayList
import java.util.Arrays
import java.util.Locale
import java.util.Spliterators
import java.util.concurrent.CancellationException
import java.util.stream.Collectors
import java.util.stream.Stream
import java.util.stream.StreamSupport
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.reflect.KClass
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DispatchedTask
import kotlinx.coroutines.DisposeOnCompletion
import kotlinx.coroutines.Empty
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.TimeoutCoroutine
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.NULL
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.Symbol
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.internal.SerialDescriptorForNullable
import kotlinx.serialization.json.Json
import okio.OutputStreamSink
import okio.SegmentedByteString
import okio.Sink
import okio.SocketAsyncTimeout
import v.m_2

/** Returns the first emitted value, throwing if the flow completes without emitting. */
suspend fun <T> Flow<T>.first(): T {
    // Starts at the NULL sentinel instead of null, so a flow that emits a real null can be told
    // apart from one that emitted nothing.
    var result: Any? = NULL
    val collector = object : FlowCollector<T> {
        override suspend fun emit(value: T) {
            result = value
            // Throwing is the only way to stop the upstream collect after the first value. The
            // exception carries this collector as its owner, so the catch below can tell it apart
            // from an abort raised by another operator nested in the same flow.
            throw AbortFlowException(this)
        }
    }
    try {
        collect(collector)
    } catch (e: AbortFlowException) {
        // Only swallow the abort raised by this collector
        if (e.owner !== collector) throw e
    }
    // For example, a flow whose first element is null leaves result as null and returns it, while
    // an empty flow leaves the sentinel in place and ends up here.
    if (result === NULL) {
        throw NoSuchElementException("Expected at least one element")
    }
    // The cast is unchecked, but result can only have been set inside emit, so it holds a T.
    @Suppress("UNCHECKED_CAST")
    return result as T
}

/** Returns the first emitted value matching [predicate], or null if none does. */
suspend fun <T> Flow<T>.firstOrNull(predicate: suspend (T) -> Boolean): T? {
    // Here null means that no element matched, so a matching null element returns the same value
    // as no match at all.
    var result: T? = null
    val collector = object : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // The predicate can suspend and runs once for each element in order. Elements that
            // fail it are dropped and collection goes on.
            if (predicate(value)) {
                result = value
                throw AbortFlowException(this)
            }
        }
    }
    try {
        collect(collector)
    } catch (e: AbortFlowException) {
        // An abort owned by another collector is rethrown so that the operator which raised it
        // still stops its own collection.
        if (e.owner !== collector) throw e
    }
    return result
}

/**
 * Recurses through SerialDescriptorForNullable wrappers down to the wrapped descriptor. Any other
 * descriptor ends the recursion with null.
 */
fun SerialDescriptor.capturedKClass(): KClass<*>? =
    if (this is SerialDescriptorForNullable) original.capturedKClass() else null

/**
 * Groups JVM-static helpers with sentinel Symbol fields. Callers compare those sentinels by
 * reference (===), so each field must stay a single shared instance.
 */
object ComposeHelpers {

    @JvmField
    val COMPLETING_ALREADY = Symbol("COMPLETING_ALREADY")

    @JvmField
    val COMPLETING_RETRY = Symbol("COMPLETING_RETRY")

    @JvmField
    val TOO_LATE_TO_CANCEL = Symbol("TOO_LATE_TO_CANCEL")

    /**
     * A CompletedExceptionally state becomes a failure that carries its cause. Any other state is
     * cast to T without a check and wrapped as a success.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> stateToResult(state: Any?): Result<T> =
        if (state is CompletedExceptionally) Result.failure(state.cause) else Result.success(state as T)

    /**
     * Resumes delegate with the task's final state. On the undispatched path the resume runs on
     * the current thread, so the continuation's thread-context elements have to be installed
     * around the call and removed afterwards.
     */
    @JvmStatic
    fun <T> resume(task: DispatchedTask<T>, delegate: Continuation<T>, undispatched: Boolean) {
        // takeState is read once, and both the exception check and the success value are derived
        // from that same state.
        val state = task.takeState()
        val exception = task.getExceptionalResult(state)
        val result: Result<T> = if (exception != null) {
            Result.failure(exception)
        } else {
            Result.success(task.getSuccessfulResult(state))
        }
        if (undispatched) {
            // The undispatched path needs a DispatchedContinuation. Any other delegate makes this
            // cast throw ClassCastException.
            val dispatched = delegate as DispatchedContinuation<T>
            val continuation = dispatched.continuation
            val context = continuation.context
            // Install the dispatched continuation's thread context while resuming in place.
            val oldValue = updateThreadContext(context, dispatched.countOrElement)
            // NO_THREAD_ELEMENTS means the context had nothing to install, so there is no old
            // value that an undispatched coroutine further up the stack would need to save.
            val undispatchedCompletion = if (oldValue !== NO_THREAD_ELEMENTS) {
                updateUndispatchedCompletion(continuation, context, oldValue)
            } else {
                null
            }
            try {
                continuation.resumeWith(result)
            } finally {
                // If an undispatched coroutine further up took over the saved old value, its
                // clearThreadContext result decides whether the value is restored here or later by
                // that coroutine.
                if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                    restoreThreadContext(context, oldValue)
                }
            }
        } else {
            delegate.resumeWith(result)
        }
    }

    /** Wraps [stream] in a source with its own timeout. */
    fun openInputSource(stream: InputStream): Z4.d_2 {
        return Z4.d_2(stream, Z4.J())
    }

    /** Returns a source reading from [socket], guarded by a socket timeout. */
    @Throws(IOException::class)
    fun openSocketSource(socket: Socket): Z4.d_2 {
        // A single timeout object is shared by the inner stream source and the outer wrapper built
        // from it.
        val timeout = Z4.G(socket)
        val rawSource = Z4.d_2(socket.getInputStream(), timeout)
        return Z4.d_2(timeout, rawSource)
    }

    /**
     * Starts [block] in the caller's thread and returns its result,
     * or COROUTINE_SUSPENDED when it or the coroutine's children are still running.
     */
    fun <T> startUndispatchedOrReturn(
        coroutine: S3.w_2<T>,
        receiver: S3.w_2<T>,
        block: suspend S3.w_2<T>.() -> T
    ): Any? {
        // Runs block on the caller's thread without interception. A throwable raised before the
        // first suspension does not escape; it is wrapped in N3.v_2 and passed to completion like
        // any other result.
        val result: Any? = try {
            block.startCoroutineUninterceptedOrReturn(receiver, coroutine)
        } catch (e: Throwable) {
            N3.v_2(e, false)
        }
        if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        // The state comes back from coroutine.G. If children are still running, completion is not
        // final, so the caller is told to suspend, just as if block itself had suspended.
        val state = coroutine.G(result)
        if (state === completingWaitingChildren) return COROUTINE_SUSPENDED
        // a failed completion rethrows its cause
        if (state is N3.v_2) throw state.a
        // unboxState removes the internal wrapper from a successful state before the value is
        // returned.
        return unboxState(state)
    }

    /** Logs a task event of [queue] at FINE level. */
    fun log(task: Q4.a_2, queue: Q4.c_2, message: String) {
        // The message is left-aligned and padded to 22 characters, so the task column lines up.
        // For example, message "run" becomes "run" followed by 19 spaces, then ": " and task.a.
        // String.format uses the default locale.
        Q4.f_2.h.w().fine(queue.b + " " + String.format("%-22s", message) + ": " + task.a)
    }

    /** Resumes [continuation] with Unit; a failure is reported to [fatalCompletion] and rethrown. */
    fun startCoroutineCancellable(continuation: Continuation<Unit>, fatalCompletion: Continuation<*>) {
        try {
            // intercepted() wraps the continuation with its dispatcher before it goes to S3.a_2.c
            // together with Unit.
            S3.a_2.c(continuation.intercepted(), Unit, null)
        } catch (thrown: Throwable) {
            // The failure is sent to fatalCompletion first so the waiting side learns about it,
            // and is then rethrown so the caller sees it as well.
            fatalCompletion.resumeWith(Result.failure(thrown))
            throw thrown
        }
    }

    /** Starts [block] on [receiver]; a failure is reported to [completion] and rethrown. */
    fun <T> startCoroutineCancellable(
        block: suspend N3.a_2<T>.() -> T,
        receiver: N3.a_2<T>,
        completion: N3.a_2<T>
    ) {
        try {
            // Each call creates a fresh coroutine from block, with receiver as its receiver and
            // completion as the continuation that receives its result.
            S3.a_2.c(block.createCoroutineUnintercepted(receiver, completion).intercepted(), Unit, null)
        } catch (thrown: Throwable) {
            completion.resumeWith(Result.failure(thrown))
            throw thrown
        }
    }

    /** Resume token sentinel. */
    @JvmField
    val resumeToken = y1.u_2("RESUME_TOKEN", 1)

    /** Completing-waiting token sentinel. */
    @JvmField
    val completingWaitingChildren = y1.u_2("COMPLETING_WAITING_CHILDREN", 1)

    @JvmField
    val COMPLETING_ALREADY = y1.u_2("COMPLETING_ALREADY", 1)

    fun newHandlerState(
        onValueChange: C3.c_2,
        value: Any?,
        context: u3.j_2
    ): c.h_2 {
        return c.h_2(onValueChange, value, context, 28)
    }

    /**
     * Picks the context and flow for the producer. An R3.g_2 whose f() returns a non-null upstream
     * is paired with its own field j. Any other flow is paired with u3.k_2.j and the flow itself.
     */
    fun startProducer(
        flow: f2.g_2,
        scope: S3.e_2,
        context: Q3.f0_2,
        capacity: Float?
    ): Q3.O_2 {
        var fusedContext: Q3.X_2? = null
        if (flow is R3.g_2) {
            val upstream = flow.f()
            if (upstream != null) {
                fusedContext = Q3.X_2(flow.j, upstream)
            }
        }
        val concurrentContext = fusedContext ?: Q3.X_2(u3.k_2.j, flow)
        // Q3.U_2.b turns the optional capacity into the value that is stored in the returned
        // Q3.O_2 next to the job.
        val capacity2 = Q3.U_2.b(capacity)
        // The producer starts as DEFAULT only when context equals Q3.Y_2.a. For every other
        // context it starts UNDISPATCHED.
        val coroutineStart = if (context == Q3.Y_2.a) G.DEFAULT else G.UNDISPATCHED
        val producer = Q3.K_2(context, concurrentContext.a, capacity2, capacity, null)
        val job = H.q0(scope, concurrentContext.b, coroutineStart, producer)
        return Q3.O_2(capacity2, job)
    }

    fun namedSerializer(
        serialName: String,
        serializer: X3.b_2
    ): a4.z_2 {
        // The serializer is wrapped in a4.A_2 before it is paired with serialName.
        val value = a4.A_2(serializer)
        return a4.z_2(serialName, value)
    }

    fun asBufferedSource(source: Z4.F_2): Z4.A_2 {
        return Z4.A_2(source)
    }

    fun asBufferedSink(sink: Z4.H): Z4.B_2 {
        return Z4.B_2(sink)
    }

    fun asStream(elements: e5.r_2, type: Class<*>): Stream<*> {
        // spliteratorUnknownSize takes an Iterator, so e5.s_2 built from elements and type is
        // iterated lazily, and the stream reports no known size.
        val spliterator = Spliterators.spliteratorUnknownSize(e5.s_2(elements, type), 273)
        // false makes the stream sequential, so elements are pulled one at a time in iterator
        // order.
        val stream = StreamSupport.stream(spliterator, false)
        return stream
    }

    /**
     * Each set bit in defaults replaces one argument with its default: 2 for modifier, 4 for
     * onClick, 8 for isSelected, 0x10 for inList and 0x20 for hasActions. If a bit is clear,
     * modifier and onClick must be non-null, because the !! below throws otherwise.
     */
    fun DrawItemCard(
        content: k4.c_2,
        modifier: b0.q_2?,
        onClick: C3.a_2?,
        isSelected: Boolean,
        inList: Boolean,
        hasActions: Boolean,
        composer: P.o_2,
        changed: Int,
        defaults: Int
    ) {
        val composer2 = composer as P.s_2
        // Opens the restart group. It must be closed by the v() call at the end whichever branch
        // runs.
        composer2.W(-1531396182)
        val modifier2: b0.q_2
        if ((defaults and 2) != 0) {
            modifier2 = b0.n_2.b
        } else {
            modifier2 = modifier!!
        }
        val onClick2: C3.a_2
        if ((defaults and 4) != 0) {
            onClick2 = K4.v_2.j
        } else {
            onClick2 = onClick!!
        }
        var isSelected2 = isSelected
        var inList2 = inList
        var hasActions2 = hasActions
        if ((defaults and 8) != 0) {
            isSelected2 = false
        }
        if ((defaults and 0x10) != 0) {
            inList2 = false
        }
        if ((defaults and 0x20) != 0) {
            hasActions2 = false
        }

        val shape = B.f_2.a(5)
        // V and the matching t(false) bracket a replaceable group around the optional border, so
        // the slot table stays aligned whether or not inList is set.
        composer2.V(-1941698914)
        val borderModifier: b0.q_2
        if (inList2) {
            val borderColor = (composer2.m(L.v0_2.a) as L.t0_2).u
            // In a list the card gets a 1-unit border in the theme's u color, with the same shape
            // as the surface.
            borderModifier = modifier2.i(BorderModifierNodeElement(1f, h0.K_2(borderColor), shape))
        } else {
            borderModifier = modifier2
        }
        composer2.t(false)
        val tonalElevation = J4.a_2.b
        val shadowElevation = J4.a_2.a
        val containerColor: Long
        if (isSelected2) {
            // Each branch uses its own group key, so toggling selection swaps groups cleanly
            // instead of reusing mismatched slots.
            composer2.V(-1941698643)
            // A selected card uses the theme's u color as its container, the same color as the
            // list border. An unselected card uses p.
            containerColor = (composer2.m(L.v0_2.a) as L.t0_2).u
        } else {
            composer2.V(-1941698597)
            containerColor = (composer2.m(L.v0_2.a) as L.t0_2).p
        }
        composer2.t(false)
        L2_2.b(
            onClick2, borderModifier, false, shape, containerColor, 0L, tonalElevation, shadowElevation, null, null,
            b2.I.B(composer2, 1685791999, L3.p_2(hasActions2, 4, content)), composer2,
            (changed shr 6) and 0xe, 804
        )
        // v() closes the restart group and returns null when no restart scope needs to be
        // recorded.
        val restartScope = composer2.v()
        if (restartScope != null) {
            // The lambda captures the resolved arguments together with the original changed and
            // defaults values, so a restart resolves defaults exactly as the first call did.
            restartScope.d = K4.w_2(content, modifier2, onClick2, isSelected2, inList2, hasActions2, changed, defaults)
        }
    }

    /**
     * Chooses how a descriptor is encoded. A Y3.c_2 kind gives POLY_OBJ, Y3.n_2.b gives LIST,
     * Y3.n_2.c is checked as a map, and every other kind gives OBJ.
     */
    fun determineNodeKind(desc: Y3.f_2, module: b4.b_2): c4.N_2 {
        val kind = desc.h()

        if (kind is Y3.c_2) {
            return c4.N_2.POLY_OBJ
        }
        if (kind == Y3.n_2.b) {
            return c4.N_2.LIST
        }
        if (kind == Y3.n_2.c) {
            // The map key is element 0 of the descriptor. It is unwrapped first so that an inline
            // or contextual key is judged by its underlying kind.
            val key = unwrapInlineDescriptor(
                desc.g(0),
                module.b
            )
            val keyKind = key.h()

            // Keys whose kind is Y3.e_2 or Y3.l_2.a are accepted as map keys.
            if (keyKind is Y3.e_2 || keyKind == Y3.l_2.a) {
                return c4.N_2.MAP
            }
            // Any other key kind still works when module.a.d is set, and the map is then encoded
            // as a LIST. Without that flag the key is rejected.
            if (module.a.d) {
                return c4.N_2.LIST
            }
            // Throws the exception that H.o builds for the key descriptor.
            throw H.o(key)
        }

        return c4.N_2.OBJ
    }

    /**
     * The defaults bits are 2 for onItemClick, 4 for isSelected, 8 for inList, 0x10 for hasActions
     * and 0x20 for spacing. onItemClick must be non-null when bit 2 is clear.
     */
    fun ItemList(
        items: k4.j_2,
        onItemClick: C3.c_2?,
        isSelected: Boolean,
        inList: Boolean,
        hasActions: Boolean,
        spacing: Float,
        composer: P.o_2,
        changed: Int,
        defaults: Int
    ) {
        val composer2 = composer as P.s_2
        composer2.W(1326923518)
        val onItemClick2: C3.c_2
        if ((defaults and 2) != 0) {
            onItemClick2 = K4.y_2.j
        } else {
            onItemClick2 = onItemClick!!
        }
        var isSelected2 = isSelected
        if ((defaults and 4) != 0) {
            isSelected2 = false
        }
        var inList2 = inList
        if ((defaults and 8) != 0) {
            inList2 = false
        }
        var hasActions2 = hasActions
        if ((defaults and 0x10) != 0) {
            hasActions2 = false
        }
        var spacing2 = spacing
        if ((defaults and 0x20) != 0) {
            spacing2 = 0f
        }
        val columnCount = items.k
        // Each column is 100 wide, with the spacing between columns
        val widthModifier = androidx.compose.foundation.layout.c_2.i(
            b0.n_2.b,
            (columnCount - 1) * spacing2 + columnCount.toFloat() * 100
        )
        val rowCount = items.l
        // With two rows or fewer, c_2.b is added to the width modifier, and each entry below gets
        // a weight of 1 instead of a fixed 50.
        val columnModifier =
            if (rowCount <= 2) widthModifier.i(androidx.compose.foundation.layout.c_2.b) else widthModifier
        val arrangement = w.m_2.g(2f)
        composer2.V(-483455358)
        val measurePolicy = w.w_2.a(arrangement, b0.b_2.v, composer2)
        composer2.V(-1323940314)
        val compositeKeyHash = composer2.P_3
        val localMap = composer2.p()
        val nodeConstructor = w0.k_2.b
        val skippableContent = androidx.compose.ui.layout.a_2.i(columnModifier)
        // Node emission below needs the applier to be a P.e_2. Any other applier aborts
        // composition at this point.
        if (composer2.a !is P.e_2) {
            J3.t_2.d0()
            throw NullPointerException()
        }
        composer2.Y()
        // O is true while new content is being inserted, so a node is created with
        // nodeConstructor. Otherwise k0() reuses the existing node.
        if (composer2.O) {
            composer2.o(nodeConstructor)
        } else {
            composer2.k0()
        }
        b2.I.f0(composer2, measurePolicy, w0.k_2.e)
        b2.I.f0(composer2, localMap, w0.k_2.d)
        val setCompositeKeyHash = w0.k_2.f
        // The composite key hash is written only on insert or when the stored value differs, which
        // avoids writing it again on every recomposition.
        if (composer2.O || composer2.K() != compositeKeyHash) {
            c.g_2.r(compositeKeyHash, composer2, compositeKeyHash, setCompositeKeyHash)
        }
        c.g_2.s(0, skippableContent, P.P0_2(composer2), composer2, 2058660585)
        composer2.V(-900236753)
        // Each entry gets its own DrawItemCard, in list order, inside the column.
        for (entry in items.j as List<k4.c_2>) {
            val fillModifier = androidx.compose.foundation.layout.c_2.a
            val entryModifier: b0.q_2
            if (rowCount <= 2) {
                if (!(1.0f > 0.0)) {
                    throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
                }
                entryModifier = fillModifier.i(LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true))
            } else {
                entryModifier = androidx.compose.foundation.layout.c_2.c(fillModifier, 50f)
            }
            // Builds a click lambda for this entry from onItemClick2, so each card reports which
            // entry was clicked.
            val entryClick = G4.l_2(onItemClick2, 3, entry)
            // Each parameter has a 3-bit change slot. Shifting left by 3 moves ItemList's
            // isSelected, inList and hasActions slots (2 to 4) onto DrawItemCard's slots 3 to 5,
            // which the masks 0x1c00, 0xe000 and 0x70000 keep. The entry slot is fixed at 8.
            val shiftedChanged = changed shl 3
            DrawItemCard(
                entry, entryModifier, entryClick, isSelected2, inList2, hasActions2, composer2,
                (shiftedChanged and 0x1c00) or 8 or (0xe000 and shiftedChanged) or (shiftedChanged and 0x70000), 0
            )
        }
        c.g_2.v(composer2, false, false, true, false)
        composer2.t(false)
        val restartScope = composer2.v()
        if (restartScope != null) {
            // The lambda captures the resolved arguments but the original defaults mask, so a
            // restart resolves defaults the same way.
            restartScope.d = K4.z_2(items, onItemClick2, isSelected2, inList2, hasActions2, spacing2, changed, defaults)
        }
    }

    fun buildDescriptor(
        serialName: String,
        kind: Y3.m_2,
        typeParameters: Array<Y3.f_2>,
        builder: C3.c_2
    ): Y3.g_2 {
        // Rejects names that are empty or contain only whitespace, for example "  ".
        if (serialName.isBlank()) {
            throw IllegalArgumentException("Blank serial names are prohibited")
        }
        // Rejects kind Y3.n_2.a and points callers to the class builder, as the message says.
        if (kind == Y3.n_2.a) {
            throw IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead")
        }

        // The builder lambda fills this Y3.a_2 before it is read. Its c_3 size becomes the element
        // count of the descriptor.
        val Object = Y3.a_2(serialName)
        builder.invoke(Object)

        return Y3.g_2(
            serialName,
            kind,
            Object.c_3.size,
            B3.b_2.f1(typeParameters),
            Object
        )
    }

    fun throwMissingFields(seen: Int, expected: Int, descriptor: a4.Q_2) {
        val missingFields = ArrayList<String>()
        // Bits set in the expected mask but not in the seen mask mark missing fields
        var bitSeen = expected and seen.inv()

        // Only the 32 bits of an Int are scanned, so field indexes 0 to 31 are covered. Missing
        // names are collected in index order.
        val bits = 0x20
        var idx = 0
        while (idx < bits) {
            if ((bitSeen and 0b1) != 0) {
                missingFields.add(descriptor.e[idx])
            }
            bitSeen = bitSeen ushr 1
            idx++
        }

        val mergedMissing = missingFields
        val serialName = descriptor.a
        val message: String

        // A single missing field gets the singular message. Any other count lists the names in the
        // plural message.
        if (missingFields.size == 1) {
            val fString = missingFields[0]
            message = "Field '$fString' is required for type with serial name '$serialName', but it was missing"
        } else {
            message = "Fields $mergedMissing are required for type with serial name '$serialName', but they were missing"
        }

        // The method ends by throwing on every path, and the exception carries the list of missing
        // names.
        throw X3.c_2(mergedMissing, message, null)
    }

    fun ItemButton(item: B4.w_2, composer: P.o_2, changed: Int) {
        val composer2 = composer as P.s_2
        composer2.W(1744939068)
        // When the caller gave no change information for item (low slot bits are 0), the composer
        // compares the value: 4 means changed and 2 means unchanged.
        val dirty = if ((changed and 0xe) == 0) (if (composer2.g(item)) 4 else 2) or changed else changed
        // Skips the body when item is unchanged, the force bit is clear and the composer allows
        // skipping. P() then skips to the end of the group.
        if ((dirty and 0xb) == 2 && composer2.B()) {
            composer2.P()
        } else {
            // The Android Context comes from the composition local x0.Z_2.b and is cast directly.
            val context = composer2.m(x0.Z_2.b) as Context
            val title = I1.a_2.U0(item.k, composer2)
            val buttonModifier = androidx.compose.foundation.layout.a_2.l(b0.n_2.b, y1_2.a)
            // The three b2.I.B calls wrap composable lambdas, each with its own fixed key, so
            // their slots stay stable across recompositions. Two of them share title.
            J1_2.d(
                b2.I.B(composer2, 1843148705, u4.z_2(title, 3)),
                false,
                t.W_2(item, 25, context),
                buttonModifier,
                b2.I.B(composer2, 1406045861, r.f_2(20, item)),
                b2.I.B(composer2, 223028326, u4.z_2(title, 4)),
                null,
                null,
                null,
                composer2,
                221238,
                448
            )
        }
        val finishRestartGroupResult = composer2.v()
        if (finishRestartGroupResult != null) {
            // The lambda captures the original changed value, so a restart repeats the same change
            // check.
            finishRestartGroupResult.d = s.N_2(changed, 14, item)
        }
    }

    /**
     * Draws a clickable row. An inner weighted row holds a fixed-size box with the grade in a
     * circle, a gap and the description. The formatted date, if there is one, follows after the
     * inner row.
     */
    fun GradeItem(grade: i4.u_2, modifier: b0.q_2?, onClick: C3.a_2?, composer: P.o_2, changed: Int, defaults: Int) {
        val composer2 = composer as P.s_2
        composer2.W(907080288)
        val emptyModifier = b0.n_2.b
        val modifier2: b0.q_2
        // Defaults bit 2 selects the empty modifier, and bit 4 drops onClick. modifier must be
        // non-null when bit 2 is clear.
        if ((defaults and 2) != 0) {
            modifier2 = emptyModifier
        } else {
            modifier2 = modifier!!
        }
        val onClick2: C3.a_2?
        if ((defaults and 4) != 0) {
            onClick2 = null
        } else {
            onClick2 = onClick
        }
        // The clickable modifier is added only when there is a click handler, so rows without one
        // take no clicks.
        val clickableModifier =
            if (onClick2 != null) androidx.compose.foundation.a_2.g(modifier2, onClick2) else modifier2
        composer2.V(691691493)
        var remembered = composer2.K()
        // When the slot holds P.n_2.j, nothing has been stored yet. The color is computed once
        // from grade.a with H.b0 and stored in the slot, and later compositions reuse it.
        if (remembered == P.n_2.j) {
            val color = h0.r_2(H.b0(grade.a))
            composer2.h0(color)
            remembered = color
        }
        val gradeColor = (remembered as h0.r_2).a
        composer2.t(false)
        val circleSize = 30f
        val smallCircleSize = 20f
        val rowModifier = clickableModifier.i(androidx.compose.foundation.layout.c_2.a)
        val verticalAlignment = b0.b_2.t
        val horizontalArrangement = w.m_2.g
        composer2.V(693286680)
        val rowPolicy = w.i0_2.a(horizontalArrangement, verticalAlignment, composer2)
        composer2.V(-1323940314)
        val rowKeyHash = composer2.P_3
        val rowLocals = composer2.p()
        val nodeConstructor = w0.k_2.b
        val rowContent = androidx.compose.ui.layout.a_2.i(rowModifier)
        // Checked once and reused for all three nested layouts below, since they share the same
        // composer.
        val hasValidApplier = composer2.a is P.e_2
        if (!hasValidApplier) {
            J3.t_2.d0()
            throw NullPointerException()
        }
        composer2.Y()
        if (composer2.O) {
            composer2.o(nodeConstructor)
        } else {
            composer2.k0()
        }
        val setMeasurePolicy = w0.k_2.e
        b2.I.f0(composer2, rowPolicy, setMeasurePolicy)
        val setLocals = w0.k_2.d
        b2.I.f0(composer2, rowLocals, setLocals)
        val setCompositeKeyHash = w0.k_2.f
        if (composer2.O || composer2.K() != rowKeyHash) {
            c.g_2.r(rowKeyHash, composer2, rowKeyHash, setCompositeKeyHash)
        }
        c.g_2.s(0, rowContent, P.P0_2(composer2), composer2, 2058660585)
        if (!(1.0f > 0.0)) {
            throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
        }
        // Weight 1 lets the inner row take up all the width the date text does not use.
        val weightElement = LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true)
        composer2.V(693286680)
        val innerRowPolicy = w.i0_2.a(w.m_2.a, verticalAlignment, composer2)
        composer2.V(-1323940314)
        val innerRowKeyHash = composer2.P_3
        val innerRowLocals = composer2.p()
        val innerRowContent = androidx.compose.ui.layout.a_2.i(weightElement)
        if (!hasValidApplier) {
            J3.t_2.d0()
            throw NullPointerException()
        }
        composer2.Y()
        if (composer2.O) {
            composer2.o(nodeConstructor)
        } else {
            composer2.k0()
        }
        b2.I.f0(composer2, innerRowPolicy, setMeasurePolicy)
        b2.I.f0(composer2, innerRowLocals, setLocals)
        if (composer2.O || composer2.K() != innerRowKeyHash) {
            c.g_2.r(innerRowKeyHash, composer2, innerRowKeyHash, setCompositeKeyHash)
        }
        c.g_2.s(0, innerRowContent, P.P0_2(composer2), composer2, 2058660585)
        // A grade with b set draws a 20-unit circle inside the 30-unit box, centered, so rows keep
        // the same height and alignment whether the circle is large or small.
        val circleContentSize = if (grade.b) smallCircleSize else circleSize
        val boxModifier = androidx.compose.foundation.layout.c_2.f(emptyModifier, circleSize)
        val center = b0.b_2.n
        composer2.V(733328855)
        val boxPolicy = w.s_2.c(center, false, composer2)
        composer2.V(-1323940314)
        val boxKeyHash = composer2.P_3
        val boxLocals = composer2.p()
        val boxContent = androidx.compose.ui.layout.a_2.i(boxModifier)
        if (!hasValidApplier) {
            J3.t_2.d0()
            throw NullPointerException()
        }
        composer2.Y()
        if (composer2.O) {
            composer2.o(nodeConstructor)
        } else {
            composer2.k0()
        }
        b2.I.f0(composer2, boxPolicy, setMeasurePolicy)
        b2.I.f0(composer2, boxLocals, setLocals)
        if (composer2.O || composer2.K() != boxKeyHash) {
            c.g_2.r(boxKeyHash, composer2, boxKeyHash, setCompositeKeyHash)
        }
        c.g_2.s(0, boxContent, P.P0_2(composer2), composer2, 2058660585)
        CircleText(
            grade.g.toString(), gradeColor, androidx.compose.foundation.layout.c_2.f(emptyModifier, circleContentSize),
            0.0f, null, composer2, 48, 24
        )
        c.g_2.v(composer2, false, true, false, false)
        val gap = 10f
        H.l(gap, composer2, 6)
        val description = grade.d
        // A null description is shown as an empty string, so the text node is always emitted.
        h3_2.b(
            description ?: "", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            composer2, 0, 0, 131070
        )
        c.g_2.v(composer2, false, true, false, false)
        composer2.V(691692410)
        val date = grade.e
        // The date text and its group exist only when grade.e is non-null. V and t(false) bracket
        // it so the slot table stays aligned either way.
        if (date != null) {
            val dateModifier = androidx.compose.foundation.layout.a_2.o(emptyModifier, gap, 0.0f, 2)
            val formattedDate: String = date.format(y4.f_2.d)
            h3_2.b(
                formattedDate, dateModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer2, 48, 0, 131068
            )
        }
        c.g_2.v(composer2, false, false, true, false)
        composer2.t(false)
        val restartScope = composer2.v()
        if (restartScope != null) {
            // The lambda captures the resolved modifier and handler together with the original
            // changed and defaults values.
            restartScope.d = y4.m_2(grade, modifier2, onClick2, changed, defaults, 1)
        }
    }

    fun cancelConsumed(channel: P3.x_2, closeCancellationCause: Throwable?) {
        // A null cause cancels with null. A CancellationException is passed as it is. Any other
        // throwable is wrapped in a new one with a message, and the original becomes its cause.
        val cause = closeCancellationCause?.let {
            it as? CancellationException
                ?: createCancellationException("Channel was consumed, consumer had failed", it)
        }
        channel.cancel(cause)
    }

    /**
     * Returns a canonical lowercase host, or null when the host is invalid. Any host with a colon
     * is treated as an IP literal; other hosts go through IDN and a character check.
     */
    fun toCanonicalHost(host: String): String? {
        var index = 0
        var result: String? = null
        var longestRunOffset = -1
        if (host.contains(":")) {
            // Square brackets around the literal are skipped by narrowing the range to the
            // characters between them.
            val inetAddress = (if (host.startsWith("[") && host.endsWith("]")) {
                decodeIpv6(host, 1, host.length - 1)
            } else {
                decodeIpv6(host, 0, host.length)
            }) ?: return null
            val address = inetAddress.address
            if (address.size == 16) {
                // Find the longest run of zero groups to collapse into "::"
                var longestRunLength = 0
                var runEnd: Int
                var runStart = 0
                while (runStart < address.size) {
                    runEnd = runStart
                    while (runEnd < 16 && address[runEnd].toInt() == 0 && address[runEnd + 1].toInt() == 0) {
                        runEnd += 2
                    }
                    val runLength = runEnd - runStart
                    // For 2001:db8:0:0:0:0:0:1 the zero bytes span offsets 4 to 13. The run from 4
                    // has length 10 and becomes longestRunOffset.
                    if (runLength > longestRunLength && runLength >= 4) {
                        longestRunOffset = runStart
                        longestRunLength = runLength
                    }
                    runStart = runEnd + 2
                }
                val buffer = Z4.h_2()
                while (index < address.size) {
                    // At the run one ':' is written and the whole run is skipped. The ':' written
                    // before the next group completes the "::", so the example above becomes
                    // 2001:db8::1.
                    if (index == longestRunOffset) {
                        buffer.g0(58)
                        index += longestRunLength
                        // A run that reaches the end of the address has no following group to
                        // supply the second ':', so it is written here.
                        if (index == 16) {
                            buffer.g0(58)
                        }
                        continue
                    }
                    if (index > 0) {
                        buffer.g0(58)
                    }
                    val group = ((address[index].toInt() and 0xff) shl 8) or (address[index + 1].toInt() and 0xff)
                    buffer.i0(group.toLong())
                    index += 2
                }
                return buffer.a0(buffer.k, Charsets.UTF_8)
            }
            // A decoded address of 4 bytes comes from an IPv4-mapped literal, which InetAddress
            // returns as an IPv4 address. It is returned in dotted form.
            if (address.size != 4) {
                throw AssertionError("Invalid IPv6 address: '$host'")
            }
            return inetAddress.hostAddress
        }
        try {
            // IDN.toASCII turns Unicode labels into their ASCII form and throws
            // IllegalArgumentException on invalid input, which the catch below turns into null.
            val ascii = IDN.toASCII(host)
            // Locale.US keeps lowercasing independent of the device locale, whose case rules can
            // map some letters differently.
            val locale = Locale.US
            val lowercase = ascii.lowercase(locale)
            if (lowercase.length == 0) {
                return null
            }
            val length = lowercase.length
            for (i in 0 until length) {
                val ch = lowercase[i]
                // Any control character, any character from 0x7f up, or any of the listed
                // delimiters makes the whole host invalid. result is still null at that point.
                if (ch <= '\u001f' || ch >= '\u007f' || " #%/:?@[\\]".indexOf(ch) != -1) {
                    return result
                }
            }
            result = lowercase
        } catch (e: IllegalArgumentException) {
            // Not a valid internationalized domain name
        }
        return result
    }

    /**
     * Runs the handler for an element that was not delivered and folds any failure into a single
     * exception, which it returns.
     */
    fun handleUndeliveredElement(
        onUndeliveredElement: C3.c_2,
        element: Any?,
        undeliveredElementException: B0.d_2?
    ): B0.d_2? {
        try {
            onUndeliveredElement.invoke(element)
        } catch (ex: Throwable) {
            // The first failure, or a failure that is already the cause of the existing exception,
            // creates a new B0.d_2 naming the element.
            if (undeliveredElementException == null || undeliveredElementException.cause === ex) {
                return B0.d_2("Exception in undelivered element handler for $element", ex)
            }
            // Later failures are attached to the existing exception through K1.E_2.k, so one
            // exception is returned however many handlers fail.
            K1.E_2.k(undeliveredElementException, ex)
        }
        return undeliveredElementException
    }

    /**
     * Always throws. A null value means the class discriminator was absent; any other value names
     * a subclass that has no registered serializer.
     */
    fun throwSubtypeNotFound(value: String?, baseClass: J3.c_2) {
        val classReference = baseClass as kotlin.jvm.internal.e_2
        val scopeDescription = "in the polymorphic scope of '" + classReference.b() + "'"
        throw X3.f_2(
            if (value == null) {
                "Class discriminator was missing and no default serializers were registered $scopeDescription."
            } else {
                "Serializer for subclass '$value' is not found $scopeDescription.\nCheck if class with serial name '$value' exists and serializer is registered in a corresponding SerializersModule.\nTo be registered automatically, class '$value' has to be '@Serializable', and the base class '" +
                    classReference.b() + "' has to be sealed and '@Serializable'."
            }
        )
    }
}

// Binary-searches the directory for [text] + 1 and returns the matching index or the insertion point.
fun SegmentedByteString.binarySearchIndex(
    text: Int,
): Int {
    // Searches the directory entries at indexes 0 until segments.size for text + 1.
    val key = text + 1
    var low = 0
    var high = segments.size - 1
    var index = -1
    var found = false
    while (low <= high) {
        val mid = (low + high) ushr 1
        val midValue = directory[mid]
        if (midValue < key) {
            low = mid + 1
        } else if (midValue > key) {
            high = mid - 1
        } else {
            index = mid
            found = true
            break
        }
    }
    // When no entry matches, -low - 1 encodes the insertion point, and the inv() below turns it
    // back into low. For example, with directory [3, 7, 10] and text 7, the key is 8, low ends at
    // 2, and 2 is returned.
    if (!found) {
        index = -low - 1
    }
    return if (index < 0) index.inv() else index
}

// Arms the timeout, runs the block undispatched and returns its result or COROUTINE_SUSPENDED;
// a failure is rethrown unless it is this coroutine's own timeout.
fun <U, T : U> runBlockingScope(
    flowDelegate: TimeoutCoroutine<U, T>,
    initialState: suspend CoroutineScope.() -> T,
): Any? {
    // Registers the timeout for time on the context's delay, with flowDelegate as the task that
    // fires.
    val handle = flowDelegate.uCont.context.delay.invokeOnTimeout(flowDelegate.time, flowDelegate, flowDelegate.context)
    // Disposes the timeout handle once the coroutine completes, so the timer does not outlive it.
    flowDelegate.invokeOnCompletion(DisposeOnCompletion(handle))
    val result: Any? = try {
        // Starts the block on the current thread. A throwable raised before the first suspension
        // is kept as a CompletedExceptionally state instead of escaping.
        initialState.startCoroutineUninterceptedOrReturn(flowDelegate, flowDelegate)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) {
        return COROUTINE_SUSPENDED
    }
    // makeCompletingOnce returns the final state, or the waiting-children symbol while children
    // still run, in which case the caller suspends.
    val state = flowDelegate.makeCompletingOnce(result)
    if (state === completingWaitingChildrenSymbol) {
        return COROUTINE_SUSPENDED
    }
    if (state is CompletedExceptionally) {
        val cause = state.cause
        // Only this coroutine's own timeout is handled here. Any other failure, including a
        // timeout from another coroutine, is rethrown.
        if (cause !is TimeoutCancellationException || cause.coroutine !== flowDelegate) {
            throw cause
        }
        // When this coroutine's own timeout fired, a failure raised by the block itself takes
        // priority. Otherwise the block's result is returned as it is.
        if (result is CompletedExceptionally) {
            throw result.cause
        }
        return result
    }
    return state.unboxState()
}

/**
 * Builds a socket sink. The raw stream sink writes to the socket's output stream, and the outer
 * sink from the same SocketAsyncTimeout applies that timeout around the writes.
 */
@Throws(IOException::class)
fun createConnection(socket: Socket): Sink {
    val timeout = SocketAsyncTimeout(socket)
    val outputStream = socket.outputStream
    val connectionOutput = OutputStreamSink(outputStream, timeout)
    return timeout.sink(connectionOutput)
}

/**
 * Symbols are compared by identity, so each top-level value must stay a single shared instance.
 */
val completingWaitingChildrenSymbol = Symbol("COMPLETING_WAITING_CHILDREN")
val sealedSymbol = Symbol("SEALED")
/**
 * Empty states; the argument sets whether the state is active, false here and true for the next
 * value.
 */
val completingWaitingChildrenBooleanResult = Empty(false)
val completingWaitingChildrenResult = Empty(true)

/**
 * A contextual descriptor stays as it is after its captured class's provider is checked. An inline
 * descriptor is replaced by element 0 and unwrapped again, so nested inline types unwrap fully.
 * Any other descriptor is returned unchanged.
 */
fun SerialDescriptor.unwrapInlineDescriptor(module: SerializersModule): SerialDescriptor {
    return when {
        this.kind == SerialKind.CONTEXTUAL -> {
            capturedKClass(this)?.let { checkContextualProvider(module.contextualProviders[it]) }
            this
        }
        this.isInline -> getElementDescriptor(0).unwrapInlineDescriptor(module)
        else -> this
    }
}

/**
 * A ResultWrapper with a non-null value yields that value. A ResultWrapper holding null, or any
 * other value, is returned unchanged.
 */
fun unwrapValue(value: Any?): Any? {
    (value as? ResultWrapper)?.value?.let {
        return it
    }
    return value
}

// Returns the upstream failure, or null when the flow completed; failures thrown downstream are rethrown.
@OptIn(InternalCoroutinesApi::class)
suspend fun <T> Flow<T>.catchImpl(collector: FlowCollector<T>): Throwable? {
    // Records a throwable raised by collector.emit, so the catch below can tell downstream
    // failures apart from upstream ones.
    var fromDownstream: Throwable? = null
    try {
        collect { value ->
            try {
                collector.emit(value)
            } catch (e: Throwable) {
                fromDownstream = e
                throw e
            }
        }
    } catch (e: Throwable) {
        val downstream = fromDownstream
        // Comparison is by equals. An exception that is not the one recorded downstream is judged
        // here.
        if (downstream == null || downstream != e) {
            val job = coroutineContext[Job]
            val cancellation = if (job != null && job.isCancelled) job.getCancellationException() else null
            // The job's own cancellation exception is always rethrown and never returned as an
            // upstream failure.
            if (cancellation == null || cancellation != e) {
                // With no downstream failure, e came from upstream and is returned for the caller
                // to handle.
                if (downstream == null) {
                    return e
                }
                // Both sides failed with different exceptions. A cancellation is attached to the
                // downstream failure, which is thrown; otherwise the downstream failure is
                // attached to e, which is thrown.
                if (e is CancellationException) {
                    downstream.addSuppressed(e)
                    throw downstream
                }
                e.addSuppressed(downstream)
                throw e
            }
        }
        throw e
    }
    return null
}

/**
 * Works only for continuations that are stack frames and only when the context carries
 * UndispatchedMarker. Either check failing returns null.
 */
fun Continuation<*>.updateUndispatchedCompletion(context: CoroutineContext, oldValue: Any?): UndispatchedCoroutine<*>? {
    if (this !is CoroutineStackFrame) {
        return null
    }
    if (context[UndispatchedMarker] == null) {
        return null
    }
    // Walk up the caller frames until a dispatched coroutine or an undispatched one is found.
    var frame: CoroutineStackFrame = this
    var completion: UndispatchedCoroutine<*>? = null
    // Stops at the first DispatchedCoroutine with no result, or at the end of the chain. The first
    // UndispatchedCoroutine found becomes the completion.
    while (frame !is DispatchedCoroutine<*>) {
        frame = frame.callerFrame ?: break
        if (frame is UndispatchedCoroutine<*>) {
            completion = frame
            break
        }
    }
    // The undispatched coroutine saves the context and old value, and it restores them later
    // instead of the caller restoring them.
    completion?.saveThreadContext(context, oldValue)
    return completion
}

fun collectMatching(evaluator: Evaluator, root: Element): Elements {
    // The evaluator is reset once before the traversal, then matched against every Element under
    // root, with root passed as the root for each check.
    evaluator.reset()
    return stream(root, Element::class.java)
        .filter { evaluator.matches(root, it) }
        .collect(Collectors.toCollection { Elements() })
}

/**
 * Installs newContext's thread elements, starts block on the current frame through
 * StackFrameContinuation, and removes the elements again in finally, whether block finishes,
 * suspends or throws.
 */
suspend fun <T, V> withContextUndispatched(
    newContext: CoroutineContext,
    value: V,
    countOrElement: Any?,
    block: suspend (V) -> T
): T = suspendCoroutineUninterceptedOrReturn { uCont ->
    val oldValue = updateThreadContext(newContext, countOrElement)
    try {
        // May return COROUTINE_SUSPENDED, which suspendCoroutineUninterceptedOrReturn passes on to
        // suspend the caller.
        block.startCoroutineUninterceptedOrReturn(value, StackFrameContinuation(uCont, newContext))
    } finally {
        restoreThreadContext(newContext, oldValue)
    }
}

fun <T> decodeFromReader(
    json: Json,
    deserializer: DeserializationStrategy<T>,
    reader: AbstractJsonLexer
): T {
    // One decoder wraps the lexer for the whole decode, in OBJ mode with no discriminator.
    val decoder = ReaderDecoder(reader)
    try {
        return StreamDecoder(
            json = json,
            mode = DecodeMode.OBJ,
            lexer = decoder,
            descriptor = deserializer.descriptor,
            discriminator = null
        ).decodeSerializableValue(deserializer)
            .also {
                // finish() runs only after a successful decode, while release() below runs on
                // every path, including failures.
                decoder.finish()
            }
    } finally {
        decoder.release()
    }
}

// Returns null instead of throwing when this call's own timeout fires.
suspend fun <T> withTimeoutOrNull(timeMillis: Long, block: suspend CoroutineScope.() -> T): T? {
    // A timeout of zero or less returns null at once without running the block.
    if (timeMillis <= 0L) return null
    var coroutine: TimeoutCoroutine<T?, T?>? = null
    try {
        return suspendCoroutineUninterceptedOrReturn { uCont ->
            val timeoutCoroutine = TimeoutCoroutine(timeMillis, uCont)
            // The coroutine is kept so the catch below can check identity. Only this call's
            // timeout becomes null; for example, a nested withTimeout that fires first throws an
            // exception owned by its own coroutine, and that exception propagates.
            coroutine = timeoutCoroutine
            setupTimeout(timeoutCoroutine, block)
        }
    } catch (e: TimeoutCancellationException) {
        if (e.coroutine === coroutine) return null
        throw e
    }
}

fun <T> Json.decodeFromStream(deserializer: DeserializationStrategy<T>, stream: InputStream): T {
    // Each call builds a fresh lexer over the stream. Its charset reader's byte buffer comes from
    // a shared pool and has to be returned.
    val reader = AbstractJsonLexer(stream)
    val charsetReader = reader.charsetReader
    try {
        return decodeFromReader(this, deserializer, reader)
    } finally {
        // Hand the reader's byte buffer back to the shared pool.
        BufferPools.bytes.release(charsetReader.byteBuffer.array())
    }
}

/**
 * Each parameter has a 3-bit change slot, following the usual Compose layout: 2 means unchanged, 4
 * changed and 6 static. Parameters marked in flags are defaulted. The first changed word covers
 * value through trailingIcon, and the second covers isError through colors.
 */
fun TextField(
    value: String,
    onValueChange: c_2,
    modifier: q_2?,
    enabled: Boolean,
    readOnly: Boolean,
    textStyle: D_2?,
    label: e_2?,
    placeholder: e_2?,
    leadingIcon: e_2?,
    trailingIcon: e_2?,
    isError: Boolean,
    keyboardOptions: m0_2?,
    minLines: Int,
    singleLine: Boolean,
    maxLines: Int,
    shape: m_2?,
    interactionSource: h0.I?,
    colors: M2_2?,
    composer: o_2?, changedBits: Int, changedBits2: Int, flags: Int
) {
    val composingState = composer as s_2
    composingState.W(1376424130)
    // A defaulted value is marked static (6). Otherwise, if the caller gave no change information
    // for it, the composer compares it and sets 4 or 2.
    val valueChanged = if ((flags and 1) != 0) changedBits or 6
                       else if ((changedBits and 0xe) == 0) (if (composingState.g(value)) 4 else 2) or changedBits
                       else changedBits
    val onValueChanged = if ((flags and 2) != 0) valueChanged or 0x30
                         else if ((changedBits and 0x70) == 0) valueChanged or (if (composingState.i(onValueChange)) 0x20 else 0x10)
                         else valueChanged
    var bits1 = onValueChanged
    if ((flags and 4) != 0) bits1 = bits1 or 0x180
    else if ((changedBits and 0x380) == 0) bits1 = bits1 or (if (composingState.g(modifier)) 256 else 128)
    if ((flags and 8) != 0) bits1 = bits1 or 0xc00
    else if ((changedBits and 0x1c00) == 0) bits1 = bits1 or (if (composingState.h(enabled)) 2048 else 1024)
    if ((flags and 0x10) != 0) bits1 = bits1 or 0x6000
    else if ((changedBits and 0xe000) == 0) bits1 = bits1 or (if (composingState.h(readOnly)) 16384 else 8192)
    if ((changedBits and 0x70000) == 0) {
        // A defaulted textStyle is marked unchanged (65536, slot 5) instead of static, because its
        // default is read from a composition local that can change.
        bits1 = bits1 or (if ((flags and 0x20) != 0 || !composingState.g(textStyle)) 65536 else 65536 shl 1)
    }
    if ((flags and 0x40) != 0) bits1 = bits1 or 0x180000
    else if ((changedBits and 0x380000) == 0) bits1 = bits1 or (if (composingState.i(label)) 0x100000 else 0x80000)
    if ((flags and 0x80) != 0) bits1 = bits1 or 0xc00000
    else if ((changedBits and 0x1c00000) == 0) bits1 = bits1 or (if (composingState.i(placeholder)) 0x800000 else 0x400000)
    if ((flags and 0x100) != 0) bits1 = bits1 or 0x6000000
    else if ((changedBits and 0xe000000) == 0) bits1 = bits1 or (if (composingState.i(leadingIcon)) 0x4000000 else 0x2000000)
    // trailingIcon's slot sits at bits 28 to 30, so 0x10000000 * 3 marks it static and 0x10000000
    // * 7 masks it.
    if ((flags and 0x200) != 0) bits1 = bits1 or (0x10000000 * 3)
    else if ((changedBits and (0x10000000 * 7)) == 0) bits1 = bits1 or (if (composingState.i(trailingIcon)) 0x20000000 else 0x10000000)
    var bits2 = changedBits2
    if ((flags and 0x400) != 0) bits2 = bits2 or 6
    else if ((changedBits2 and 0xe) == 0) bits2 = bits2 or (if (composingState.h(isError)) 4 else 2)
    if ((flags and 0x800) != 0) bits2 = bits2 or 0x30
    else if ((changedBits2 and 0x70) == 0) bits2 = bits2 or (if (composingState.g(keyboardOptions)) 0x20 else 0x10)
    if ((flags and 0x1000) != 0) bits2 = bits2 or 0x180
    else if ((changedBits2 and 0x380) == 0) bits2 = bits2 or (if (composingState.e(minLines)) 256 else 128)
    if ((flags and 0x2000) != 0) bits2 = bits2 or 0xc00
    else if ((changedBits2 and 0x1c00) == 0) bits2 = bits2 or (if (composingState.h(singleLine)) 0x800 else 0x400)
    if ((flags and 0x4000) != 0) bits2 = bits2 or 0x6000
    else if ((changedBits2 and 0xe000) == 0) bits2 = bits2 or (if (composingState.e(maxLines)) 0x4000 else 0x2000)
    if ((flags and 0x8000) != 0) bits2 = bits2 or 0x30000
    else if ((changedBits2 and 0x70000) == 0) bits2 = bits2 or (if (composingState.g(shape)) 0x20000 else 0x10000)
    if ((flags and 0x10000) != 0) bits2 = bits2 or 0x180000
    else if ((changedBits2 and 0x380000) == 0) bits2 = bits2 or (if (composingState.g(interactionSource)) 0x100000 else 0x80000)
    // colors works like textStyle: defaulted or unchanged gives 0x400000 in slot 7 of the second
    // word.
    if ((changedBits2 and 0x1c00000) == 0) bits2 = bits2 or (if ((flags and 0x20000) != 0 || !composingState.g(colors)) 0x400000 else 0x800000)

    val enabled_: Boolean
    val readOnly_: Boolean
    val isError_: Boolean
    val singleLine_: Boolean
    val maxLines_: Int
    val minLines_: Int
    val modifier_: q_2?
    val textStyle_: D_2?
    val label_: e_2?
    val placeholder_: e_2?
    val leadingIcon_: e_2?
    val trailingIcon_: e_2?
    val keyboardOptions_: m0_2?
    val shape_: m_2?
    val interactionSource_: h0.I?
    val colors_: M2_2?
    // Skip recomposition when no parameter changed
    if ((bits1 and 0x5b6db6db) == 306783378 && (bits2 and 0x16db6db) == 4793490 && composingState.B()) {
        composingState.P()
        modifier_ = modifier; enabled_ = enabled; readOnly_ = readOnly; textStyle_ = textStyle
        label_ = label; placeholder_ = placeholder; leadingIcon_ = leadingIcon; trailingIcon_ = trailingIcon
        isError_ = isError; keyboardOptions_ = keyboardOptions; minLines_ = minLines; singleLine_ = singleLine; maxLines_ = maxLines
        shape_ = shape; interactionSource_ = interactionSource; colors_ = colors
    } else {
        // Opens the group in which defaults are computed. The u() call further down closes it on
        // every path.
        composingState.R()
        var mutBits1 = bits1
        var mutBits2 = bits2
        // With bit 0 of changedBits set and A() false, the defaults group is skipped and the
        // incoming arguments are used as they are.
        if ((changedBits and 1) != 0 && !composingState.A()) {
            composingState.P()
            // The slots of the defaulted textStyle (bits 16 to 18) and colors (bits 22 to 24) are
            // cleared, so later checks treat those values as uncertain.
            if ((flags and 0x20) != 0) mutBits1 = mutBits1 and 0x70000.inv()
            if ((flags and 0x20000) != 0) mutBits2 = mutBits2 and 0xfe3fffff.toInt().inv().inv()
            modifier_ = modifier; enabled_ = enabled; readOnly_ = readOnly; textStyle_ = textStyle
            label_ = label; placeholder_ = placeholder; leadingIcon_ = leadingIcon; trailingIcon_ = trailingIcon
            isError_ = isError; keyboardOptions_ = keyboardOptions; minLines_ = minLines; singleLine_ = singleLine; maxLines_ = maxLines
            shape_ = shape; interactionSource_ = interactionSource; colors_ = colors
        } else {
            modifier_ = if ((flags and 4) != 0) b0.n_2.b else modifier
            enabled_ = if ((flags and 8) != 0) true else enabled
            readOnly_ = if ((flags and 0x10) != 0) false else readOnly
            textStyle_ = if ((flags and 0x20) != 0) {
                mutBits1 = mutBits1 and 0x70000.inv()
                // The default text style is read from the composition local h3_2.a.
                composingState.m(h3_2.a) as D_2?
            } else textStyle
            val interactionSourceDefault: h0.I? = null
            label_ = if ((flags and 0x40) != 0) null else label
            placeholder_ = if ((flags and 0x80) != 0) null else placeholder
            leadingIcon_ = if ((flags and 0x100) != 0) null else leadingIcon
            trailingIcon_ = if ((flags and 0x200) != 0) null else trailingIcon
            isError_ = if ((flags and 0x400) != 0) false else isError
            keyboardOptions_ = if ((flags and 0x800) != 0) m0_2.g else keyboardOptions
            // Defaults are 1 for minLines and Int.MAX_VALUE for maxLines, which means no upper
            // limit.
            minLines_ = if ((flags and 0x1000) != 0) 1 else minLines
            singleLine_ = if ((flags and 0x2000) != 0) false else singleLine
            maxLines_ = if ((flags and 0x4000) != 0) Int.MAX_VALUE else maxLines
            // The default shape is created once in its own group and cached in the slot table, so
            // the same instance is reused on later compositions.
            shape_ = if ((flags and 0x8000) != 0) {
                composingState.V(-2003752675)
                val allocatedShape = composingState.K()
                val shapeDefault = if (allocatedShape === P.n_2.j) {
                    val createdShape = m_2()
                    composingState.h0(createdShape)
                    createdShape
                } else allocatedShape
                composingState.t(false)
                shapeDefault as m_2?
            } else shape
            interactionSource_ = if ((flags and 0x10000) != 0) interactionSourceDefault else interactionSource
            if ((flags and 0x20000) != 0) {
                // Default colors come from M1_2.c, and its slot is cleared just like the textStyle
                // slot above.
                val colorsDefault = M1_2.c(composingState, 6)
                mutBits2 = mutBits2 and 0xfe3fffff.toInt().inv().inv()
                colors_ = colorsDefault
            } else colors_ = colors
        }
        composingState.u()
        // The visibility flag is remembered across recompositions and starts as false.
        val passwordVisibleState = rememberMutableState(false, composingState)
        val visualTransformationLambda = b2.I.B(composingState, 1342328883, VisibilityIconLambda(passwordVisibleState, 1))
        // Reading the flag picks L_2.a when it is true; otherwise a new v_2 instance is built on
        // each recomposition.
        val visualTransformation = if (passwordVisibleState.value as Boolean) L_2.a else v_2()
        val keyboardActions_ = n0_2(7, minLines_, 16)
        // The two branches differ in whether interactionSource is passed and in the final bit
        // constants. Separate group keys keep their slots apart when the source changes between
        // null and non-null.
        if (interactionSource_ != null) {
            composingState.V(-2003751929)
            S1_2.a(
                value, onValueChange, modifier_, enabled_, readOnly_, textStyle_,
                label_, leadingIcon_, trailingIcon_, visualTransformationLambda,
                null, null, placeholder_, isError_, visualTransformation,
                keyboardActions_, keyboardOptions_, singleLine_, maxLines_, 0,
                shape_, interactionSource_, colors_, composingState,
                mutBits1 and 0xe or 0x30000000 or (mutBits1 and 0x70) or
                (mutBits1 and 0x380) or (mutBits1 and 0x1c00) or
                (mutBits1 and 0xe000) or (mutBits1 and 0x70000) or
                (mutBits1 and 0x380000) or (mutBits1 shr 3 and 0x1c00000) or
                (mutBits1 shr 3 and 0xe000000),
                (mutBits1 shr (8 + 7) and 0x380) or (mutBits2 shl 9 and 0x1c00) or
                (mutBits2 shl 9 shl 6 and 0x380000) or (mutBits2 shl 12 and 0x1c00000) or
                (mutBits2 shl 12 and 0xe000000),
                mutBits2 shr (6 + 9) and 0xe or (mutBits2 shr 15 and 0x70) or (mutBits2 shr 15 and 0x380),
                527360
            )
            composingState.t(false)
        } else {
            composingState.V(-2003751132)
            S1_2.a(
                value, onValueChange, modifier_, enabled_, readOnly_, textStyle_,
                label_, leadingIcon_, trailingIcon_, visualTransformationLambda,
                null, null, placeholder_, isError_, visualTransformation,
                keyboardActions_, keyboardOptions_, singleLine_, maxLines_, 0,
                shape_, null, colors_, composingState,
                mutBits1 and 0xe or 0x30000000 or (mutBits1 and 0x70) or
                (mutBits1 and 0x380) or (mutBits1 and 0x1c00) or
                (mutBits1 and 0xe000) or (mutBits1 and 0x70000) or
                (mutBits1 and 0x380000) or (mutBits1 shr 3 and 0x1c00000) or
                (mutBits1 shr 3 and 0xe000000),
                (mutBits1 shr (8 + 7) and 0x380) or (mutBits2 shl 9 and 0x1c00) or
                (mutBits2 shl 9 shl 6 and 0x380000) or (mutBits2 shl 12 and 0x1c00000) or
                (mutBits2 shl 12 and 0xe000000),
                mutBits2 shr (6 + 9) and 0xe or (mutBits2 shr 15 and 0x380),
                2624512
            )
            composingState.t(false)
        }
    }
    val scopeUpdate = composingState.v()
    if (scopeUpdate != null) {
        // The lambda captures the resolved values but the original changedBits, changedBits2 and
        // flags, so a restart runs the default handling again.
        scopeUpdate.d = ForwardingLambda(value, onValueChange, modifier_, enabled_, readOnly_, textStyle_, label_, placeholder_, leadingIcon_, trailingIcon_, isError_, keyboardOptions_, minLines_, singleLine_, maxLines_, shape_, interactionSource_, colors_, changedBits, changedBits2, flags)
    }
}

// Decodes the IPv6 literal in host[start, end), or returns null if it is malformed.
fun parseIpv6(host: String, start: Int, end: Int): InetAddress? {
    // Bytes are written from the front, and count tracks how many. gap records where "::"
    // appeared, and groupStart marks where the current group's digits begin.
    val bytes = ByteArray(16)
    var pos = start
    var count = 0
    var gap = -1
    var groupStart = -1
    while (pos < end) {
        // Sixteen bytes are already filled, so any further input makes the literal too long.
        if (count == 16) return null
        val afterColons = pos + 2
        // Check "::" shorthand
        if (afterColons <= end && L3.q_2.m1(host, "::", pos, false)) {
            // A second "::" is rejected.
            if (gap != -1) return null
            // The "::" reserves at least one zero group. For example, in "1::2", "1" fills bytes 0
            // and 1, "::" moves count to 4 and sets gap to 4, and "2" fills bytes 4 and 5.
            count += 2
            if (afterColons == end) {
                gap = count
                break
            }
            gap = count
            groupStart = afterColons
        } else {
            // After the first group, each group must be preceded by ':'. A '.' instead starts a
            // trailing dotted IPv4 part, and any other character is rejected.
            if (count != 0) {
                if (!L3.q_2.m1(host, ":", pos, false)) {
                    if (L3.q_2.m1(host, ".", pos, false)) {
                        // IPv4-mapped: parse dotted IPv4 at the end
                        val ipv4Start = count - 2
                        var written = ipv4Start
                        while (groupStart < end) {
                            if (written == 16) return null
                            if (written != ipv4Start) {
                                if (host[groupStart] != '.') return null
                                groupStart++
                            }
                            var octet = 0
                            var digitsEnd = groupStart
                            while (digitsEnd < end) {
                                val c = host[digitsEnd]
                                if (c < '0' || c > '9') break
                                // Leading zeros are not allowed
                                if (octet == 0 && groupStart != digitsEnd) return null
                                octet = octet * 10 + (c - '0')
                                if (octet > 255) return null
                                digitsEnd++
                            }
                            if (digitsEnd - groupStart == 0) return null
                            bytes[written] = octet.toByte()
                            written++
                            groupStart = digitsEnd
                        }
                        if (written == count + 2) {
                            count += 2
                            break
                        }
                    }
                    return null
                }
                pos++
            }
            groupStart = pos
        }
        // Parse hex group
        pos = groupStart
        var groupValue = 0
        while (pos < end) {
            val nibble = O4.b_2.p(host[pos])
            if (nibble == -1) break
            groupValue = (groupValue shl 4) + nibble
            pos++
        }
        val digits = pos - groupStart
        // A group needs 1 to 4 hex digits. It is stored big-endian in two bytes.
        if (digits == 0 || digits > 4) return null
        bytes[count++] = ((groupValue ushr 8) and 0xff).toByte()
        bytes[count++] = (groupValue and 0xff).toByte()
    }
    // A short literal needs a "::". The bytes after the gap are moved to the end and the space is
    // filled with zeros, so "1::2" ends as groups 1, 0, 0, 0, 0, 0, 0, 2.
    if (count != 16) {
        if (gap == -1) return null
        System.arraycopy(bytes, gap, bytes, 16 - (count - gap), count - gap)
        Arrays.fill(bytes, gap, gap + (16 - count), 0.toByte())
    }
    return InetAddress.getByAddress(bytes)
}

// Readable pieces of the first commit that no job reaches and that need classes it never had
// (model.Entry, floatValueOf, adjustColor, AccentColor, ActionBadge, Dimens, InputField); the
// first four were members of object ComposeHelpers.
    @JvmStatic
    @Composable
    fun entryCard(entry: Entry, onAction: (Entry) -> Unit = {}) {
        // The progress value is computed from entry.value on first composition and then read from
        // remember.
        val progress: Float? = remember { floatValueOf(entry.value) }
        val expanded = rememberMutableState(false)

        // The card is enabled only when the entry has details or a progress value. Clicking it
        // toggles expanded, which shows the progress and then the details.
        sectionCard(
            title = { Text(entry.name) },
            enabled = entry.details != null || progress != null,
            content = {
                if (expanded.value) {
                    progress?.let { Text(it.toString()) }
                    entry.details?.let { Text(it.toString()) }
                }
            },
            onClick = { expanded.value = !expanded.value },
            modifier = Modifier.fillMaxWidth(),
            actions = {
                IconButton(onClick = { onAction(entry) }) {
                    // The action button calls onAction with this entry.
                    Icon(Icons.Default.MoreVert, contentDescription = null)
                }
            },
        )
    }

    @JvmStatic
    @Composable
    fun captionText(value: String, modifier: Modifier = Modifier) {
        // A surface with 5 dp corners whose color is adjustColor applied to the surface color at 4
        // dp elevation.
        Surface(
            modifier = modifier,
            shape = RoundedCornerShape(5.dp),
            color = adjustColor(MaterialTheme.colorScheme.surfaceColorAtElevation(4.dp)),
            shadowElevation = CardElevation,
        ) {
            Text(value)
        }
    }

    /** Badge with a fixed label in the accent color. */
    @Composable
    fun StatusBadge(onClick: (() -> Unit)? = {}) {
        // Passes the caller's onClick on to drawLabel together with the accent color and the
        // string resource label.
        drawLabel(stringResource(2131689559), AccentColor, onClick = onClick)
    }

    /** Column with the status and action badges; clickable when [onClick] is set. */
    @Composable
    fun ContentLayout(onClick: (() -> Unit)? = {}) {
        // onClick is applied to the column only. StatusBadge inside is called with its own default
        // handler.
        Column(
            modifier = if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier,
            verticalArrangement = Arrangement.spacedBy(5.dp)
        ) {
            StatusBadge()
            ActionBadge()
        }
    }


@Composable
fun card(
    modifier: Modifier = Modifier,
    title: (@Composable () -> Unit)? = null,
    actions: (@Composable RowScope.() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The same surfaceElevation value sets both tonal and shadow elevation.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(28),
        tonalElevation = Dimens.surfaceElevation,
        shadowElevation = Dimens.surfaceElevation,
    ) {
        Column {
            // The title is drawn first, then the content, and the actions row comes last and only
            // when actions are given.
            title?.invoke()
            content()
            if (actions != null) {
                Row { actions() }
            }
        }
    }
}


@Composable
fun searchField(
    onQueryChange: (String) -> Unit,
    query: String,
    onSearch: () -> Unit,
    active: Boolean,
    modifier: Modifier = Modifier,
) {
    // The done action is remembered with onSearch as its key, so it is rebuilt only when onSearch
    // changes.
    val onDone: KeyboardActionScope.() -> Unit = remember(onSearch) { { onSearch() } }
    // active turns on both the error state and the supporting text. A single line with the Done
    // action triggers onSearch.
    InputField(
        value = query,
        onValueChange = onQueryChange,
        modifier = modifier,
        label = { Text("Search") },
        supportingText = if (active) {
            { Text("Invalid input") }
        } else {
            null
        },
        trailingIcon = { Icon(Icons.Filled.Search, contentDescription = null) },
        isError = active,
        keyboardActions = KeyboardActions(onDone = onDone),
        imeAction = ImeAction.Done,
        singleLine = true,
    )
}

