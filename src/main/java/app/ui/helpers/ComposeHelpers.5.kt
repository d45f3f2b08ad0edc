package app.ui.helpers

import L.J1_2
import L.L2_2
import L.h3_2
import L.y1_2
import N3.G
import N3.H
import android.content.Context
import androidx.compose.foundation.BorderModifierNodeElement
import androidx.compose.foundation.layout.LayoutWeightElement
import java.net.IDN
import java.util.Locale
import java.util.Spliterators
import java.util.concurrent.CancellationException
import java.util.stream.Stream
import java.util.stream.StreamSupport

object ComposeHelpers {

    @JvmField
    val COMPLETING_ALREADY = y1.u_2("COMPLETING_ALREADY", 1)

    fun newHandlerState(
        onValueChange: C3.c_2,
        value: Any?,
        context: u3.j_2
    ): c.h_2 {
        return c.h_2(onValueChange, value, context, 28)
    }

    fun startProducer(
        flow: f2.g_2,
        scope: S3.e_2,
        context: Q3.f0_2,
        capacity: Float?
    ): Q3.O_2 {
        var fusedContext: Q3.X_2? = null
        // A flow that exposes a non-null upstream is fused with it. Any other flow is wrapped
        // together with u3.k_2.j.
        if (flow is R3.g_2) {
            val upstream = flow.f()
            if (upstream != null) {
                fusedContext = Q3.X_2(flow.j, upstream)
            }
        }
        val concurrentContext = fusedContext ?: Q3.X_2(u3.k_2.j, flow)
        val capacity2 = Q3.U_2.b(capacity)
        // Only Q3.Y_2.a starts the producer with DEFAULT; every other value starts it
        // UNDISPATCHED.
        val coroutineStart = if (context == Q3.Y_2.a) G.DEFAULT else G.UNDISPATCHED
        val producer = Q3.K_2(context, concurrentContext.a, capacity2, capacity, null)
        val job = H.q0(scope, concurrentContext.b, coroutineStart, producer)
        return Q3.O_2(capacity2, job)
    }

    fun namedSerializer(
        serialName: String,
        serializer: X3.b_2
    ): a4.z_2 {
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
        // 273 is ORDERED | DISTINCT | NONNULL. The size is unknown, and the stream is sequential.
        val spliterator = Spliterators.spliteratorUnknownSize(e5.s_2(elements, type), 273)
        val stream = StreamSupport.stream(spliterator, false)
        return stream
    }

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
        composer2.W(-1531396182)
        val modifier2: b0.q_2
        // Each defaults bit marks an omitted argument. Bit 1 is modifier, bit 2 onClick, and bits
        // 3-5 the three flags.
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
        composer2.V(-1941698914)
        val borderModifier: b0.q_2
        // The border uses the same theme color (u) that marks a selected card; otherwise the
        // container uses p.
        if (inList2) {
            val borderColor = (composer2.m(L.v0_2.a) as L.t0_2).u
            borderModifier = modifier2.i(BorderModifierNodeElement(1f, h0.K_2(borderColor), shape))
        } else {
            borderModifier = modifier2
        }
        // Every group opened with V is closed by t(false) so group start and end stay balanced.
        composer2.t(false)
        val tonalElevation = J4.a_2.b
        val shadowElevation = J4.a_2.a
        val containerColor: Long
        if (isSelected2) {
            composer2.V(-1941698643)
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
        val restartScope = composer2.v()
        if (restartScope != null) {
            // The restart lambda captures the resolved values, so recomposition reuses them with
            // the same defaults mask.
            restartScope.d = K4.w_2(content, modifier2, onClick2, isSelected2, inList2, hasActions2, changed, defaults)
        }
    }

    fun determineNodeKind(desc: Y3.f_2, module: b4.b_2): c4.N_2 {
        val kind = desc.h()

        if (kind is Y3.c_2) {
            return c4.N_2.POLY_OBJ
        }
        if (kind == Y3.n_2.b) {
            return c4.N_2.LIST
        }
        if (kind == Y3.n_2.c) {
            val key = unwrapInlineDescriptor(
                desc.g(0),
                module.b
            )
            val keyKind = key.h()

            // The key descriptor is unwrapped first, so an inline class over a valid key type
            // still counts as a map key.
            if (keyKind is Y3.e_2 || keyKind == Y3.l_2.a) {
                return c4.N_2.MAP
            }
            // Any other key kind is accepted only when module.a.d is set, and the map is then
            // handled as LIST; otherwise key is thrown.
            if (module.a.d) {
                return c4.N_2.LIST
            }
            throw H.o(key)
        }

        return c4.N_2.OBJ
    }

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
        // With at most two rows the column also takes c_2.b and each entry gets weight 1;
        // otherwise each entry gets c_2.c with 50.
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
        // Nodes can be emitted only under a P.e_2 applier.
        if (composer2.a !is P.e_2) {
            J3.t_2.d0()
            throw NullPointerException()
        }
        composer2.Y()
        // While inserting, a new layout node is created. Otherwise the existing node is reused and
        // only its policy, locals and key hash are updated.
        if (composer2.O) {
            composer2.o(nodeConstructor)
        } else {
            composer2.k0()
        }
        b2.I.f0(composer2, measurePolicy, w0.k_2.e)
        b2.I.f0(composer2, localMap, w0.k_2.d)
        val setCompositeKeyHash = w0.k_2.f
        // The key hash is rewritten only on insert or when the stored value differs.
        if (composer2.O || composer2.K() != compositeKeyHash) {
            c.g_2.r(compositeKeyHash, composer2, compositeKeyHash, setCompositeKeyHash)
        }
        c.g_2.s(0, skippableContent, P.P0_2(composer2), composer2, 2058660585)
        composer2.V(-900236753)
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
            val entryClick = G4.l_2(onItemClick2, 3, entry)
            // Compose packs 3 bits per parameter. Shifting left by 3 moves the bits of isSelected,
            // inList and hasActions (slots 2-4 here) into slots 3-5 of DrawItemCard, which the
            // masks 0x1c00, 0xe000 and 0x70000 keep. The value 8 fills slot 0 for entry.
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
            restartScope.d = K4.z_2(items, onItemClick2, isSelected2, inList2, hasActions2, spacing2, changed, defaults)
        }
    }

    fun buildDescriptor(
        serialName: String,
        kind: Y3.m_2,
        typeParameters: Array<Y3.f_2>,
        builder: C3.c_2
    ): Y3.g_2 {
        if (serialName.isBlank()) {
            throw IllegalArgumentException("Blank serial names are prohibited")
        }
        // Y3.n_2.a is rejected; the message points to buildClassSerialDescriptor for that kind.
        if (kind == Y3.n_2.a) {
            throw IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead")
        }

        val Object = Y3.a_2(serialName)
        // The builder must run before c_3.size is read, because it fills the element list.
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

        // The singular message is used only when exactly one field is missing.
        if (missingFields.size == 1) {
            val fString = missingFields[0]
            message = "Field '$fString' is required for type with serial name '$serialName', but it was missing"
        } else {
            message = "Fields $mergedMissing are required for type with serial name '$serialName', but they were missing"
        }

        throw X3.c_2(mergedMissing, message, null)
    }

    fun ItemButton(item: B4.w_2, composer: P.o_2, changed: Int) {
        val composer2 = composer as P.s_2
        composer2.W(1744939068)
        // If the caller has not settled item's bits, they are worked out here: 4 when item
        // changed, 2 when it is the same.
        val dirty = if ((changed and 0xe) == 0) (if (composer2.g(item)) 4 else 2) or changed else changed
        // Body is skipped only when item is unchanged, the force bit is clear and the composer
        // allows skipping.
        if ((dirty and 0xb) == 2 && composer2.B()) {
            composer2.P()
        } else {
            val context = composer2.m(x0.Z_2.b) as Context
            val title = I1.a_2.U0(item.k, composer2)
            val buttonModifier = androidx.compose.foundation.layout.a_2.l(b0.n_2.b, y1_2.a)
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
            finishRestartGroupResult.d = s.N_2(changed, 14, item)
        }
    }

    fun GradeItem(grade: i4.u_2, modifier: b0.q_2?, onClick: C3.a_2?, composer: P.o_2, changed: Int, defaults: Int) {
        val composer2 = composer as P.s_2
        composer2.W(907080288)
        val emptyModifier = b0.n_2.b
        val modifier2: b0.q_2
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
        // Without onClick the row is not clickable.
        val clickableModifier =
            if (onClick2 != null) androidx.compose.foundation.a_2.g(modifier2, onClick2) else modifier2
        composer2.V(691691493)
        // The color is computed only while the slot holds P.n_2.j. Later compositions reuse the
        // stored value.
        var remembered = composer2.K()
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
        // The box is always 30 wide. The text circle inside shrinks to 20 when grade.b is set.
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
        h3_2.b(
            description ?: "", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            composer2, 0, 0, 131070
        )
        c.g_2.v(composer2, false, true, false, false)
        composer2.V(691692410)
        val date = grade.e
        // The date text is emitted only for a non-null date.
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
            restartScope.d = y4.m_2(grade, modifier2, onClick2, changed, defaults, 1)
        }
    }

    fun cancelConsumed(channel: P3.x_2, closeCancellationCause: Throwable?) {
        // cancel receives a CancellationException. Another cause is wrapped rather than passed as
        // is, and a null cause stays null.
        val cause = closeCancellationCause?.let {
            it as? CancellationException
                ?: createCancellationException("Channel was consumed, consumer had failed", it)
        }
        channel.cancel(cause)
    }

    fun toCanonicalHost(host: String): String? {
        var index = 0
        var result: String? = null
        var longestRunOffset = -1
        if (host.contains(":")) {
            // Brackets are stripped only when both are present; otherwise the whole string is
            // decoded.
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
                    // Bytes are compared in pairs, and runEnd stays even and below 16, so runEnd +
                    // 1 never passes index 15.
                    while (runEnd < 16 && address[runEnd].toInt() == 0 && address[runEnd + 1].toInt() == 0) {
                        runEnd += 2
                    }
                    val runLength = runEnd - runStart
                    // Only runs of at least 4 bytes (two zero groups) are collapsed, so a single
                    // zero group is printed as is. Because the comparison is strict, the first of
                    // two equally long runs wins.
                    if (runLength > longestRunLength && runLength >= 4) {
                        longestRunOffset = runStart
                        longestRunLength = runLength
                    }
                    runStart = runEnd + 2
                }
                val buffer = Z4.h_2()
                while (index < address.size) {
                    if (index == longestRunOffset) {
                        buffer.g0(58)
                        index += longestRunLength
                        // A run that ends the address gets a second colon so the text ends in
                        // "::". A run at the start gets one here, and the next group adds its own
                        // leading colon.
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
            // A decoded 4-byte address is returned in its IPv4 text form from hostAddress.
            if (address.size != 4) {
                throw AssertionError("Invalid IPv6 address: '$host'")
            }
            return inetAddress.hostAddress
        }
        try {
            val ascii = IDN.toASCII(host)
            val locale = Locale.US
            // Locale.US keeps lowercasing independent of the device locale.
            val lowercase = ascii.lowercase(locale)
            if (lowercase.length == 0) {
                return null
            }
            val length = lowercase.length
            for (i in 0 until length) {
                val ch = lowercase[i]
                // Control characters, non-ASCII and any of " #%/:?@[\]" make the host invalid, so
                // null is returned.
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

    fun handleUndeliveredElement(
        onUndeliveredElement: C3.c_2,
        element: Any?,
        undeliveredElementException: B0.d_2?
    ): B0.d_2? {
        try {
            onUndeliveredElement.invoke(element)
        } catch (ex: Throwable) {
            // The first failure, or one that is already this exception's cause, yields a new
            // exception. Later failures are added to the existing one, so one exception carries
            // every handler failure.
            if (undeliveredElementException == null || undeliveredElementException.cause === ex) {
                return B0.d_2("Exception in undelivered element handler for $element", ex)
            }
            K1.E_2.k(undeliveredElementException, ex)
        }
        // The caller threads the returned value into the next call and decides when to throw it.
        return undeliveredElementException
    }

    fun throwSubtypeNotFound(value: String?, baseClass: J3.c_2) {
        // A null value means no discriminator was found and no default serializer was registered.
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
