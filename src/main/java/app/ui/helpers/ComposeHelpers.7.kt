package app.ui.helpers

import C.m0_2
import C.n0_2
import C3.c_2
import C3.e_2
import E0.D_2
import K0.L_2
import K0.v_2
import L.M1_2
import L.M2_2
import L.S1_2
import L.h3_2
import P.o_2
import P.s_2
import b0.q_2
import app.ui.widgets.ForwardingLambda
import app.ui.widgets.VisibilityIconLambda
import v.m_2
import java.net.InetAddress
import java.util.Arrays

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
    // Each parameter owns a 3-bit slot in changedBits or changedBits2. Its low bit marks
    // unchanged, its middle bit marks changed, and both are set when flags says the default is
    // used. A slot the caller already filled is kept as given.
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
        // A defaulted textStyle is marked unchanged rather than both, and the slot is cleared
        // later because its default is read from the composer.
        bits1 = bits1 or (if ((flags and 0x20) != 0 || !composingState.g(textStyle)) 65536 else 65536 shl 1)
    }
    if ((flags and 0x40) != 0) bits1 = bits1 or 0x180000
    else if ((changedBits and 0x380000) == 0) bits1 = bits1 or (if (composingState.i(label)) 0x100000 else 0x80000)
    if ((flags and 0x80) != 0) bits1 = bits1 or 0xc00000
    else if ((changedBits and 0x1c00000) == 0) bits1 = bits1 or (if (composingState.i(placeholder)) 0x800000 else 0x400000)
    if ((flags and 0x100) != 0) bits1 = bits1 or 0x6000000
    else if ((changedBits and 0xe000000) == 0) bits1 = bits1 or (if (composingState.i(leadingIcon)) 0x4000000 else 0x2000000)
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
        // Every argument is reused as passed, and no default is evaluated on this path.
        composingState.P()
        modifier_ = modifier; enabled_ = enabled; readOnly_ = readOnly; textStyle_ = textStyle
        label_ = label; placeholder_ = placeholder; leadingIcon_ = leadingIcon; trailingIcon_ = trailingIcon
        isError_ = isError; keyboardOptions_ = keyboardOptions; minLines_ = minLines; singleLine_ = singleLine; maxLines_ = maxLines
        shape_ = shape; interactionSource_ = interactionSource; colors_ = colors
    } else {
        composingState.R()
        var mutBits1 = bits1
        var mutBits2 = bits2
        // With bit 0 of changedBits set and A() false, the passed values are kept even where flags
        // mark a default.
        if ((changedBits and 1) != 0 && !composingState.A()) {
            composingState.P()
            if ((flags and 0x20) != 0) mutBits1 = mutBits1 and 0x70000.inv()
            // The double inv() leaves 0xfe3fffff, which clears the colors slot 0x1c00000 just as
            // 128 does for textStyle.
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
                composingState.m(h3_2.a) as D_2?
            } else textStyle
            // With interactionSource defaulted to null, the second S1_2.a call is taken.
            val interactionSourceDefault: h0.I? = null
            label_ = if ((flags and 0x40) != 0) null else label
            placeholder_ = if ((flags and 0x80) != 0) null else placeholder
            leadingIcon_ = if ((flags and 0x100) != 0) null else leadingIcon
            trailingIcon_ = if ((flags and 0x200) != 0) null else trailingIcon
            isError_ = if ((flags and 0x400) != 0) false else isError
            keyboardOptions_ = if ((flags and 0x800) != 0) m0_2.g else keyboardOptions
            minLines_ = if ((flags and 0x1000) != 0) 1 else minLines
            singleLine_ = if ((flags and 0x2000) != 0) false else singleLine
            maxLines_ = if ((flags and 0x4000) != 0) Int.MAX_VALUE else maxLines
            shape_ = if ((flags and 0x8000) != 0) {
                composingState.V(-2003752675)
                val allocatedShape = composingState.K()
                // P.n_2.j marks an empty slot. The default shape is built once and stored with h0,
                // so later passes get the same instance from K().
                val shapeDefault = if (allocatedShape === P.n_2.j) {
                    val createdShape = m_2()
                    composingState.h0(createdShape)
                    createdShape
                } else allocatedShape
                // Closes the group opened by V above, and the two calls must pair.
                composingState.t(false)
                shapeDefault as m_2?
            } else shape
            interactionSource_ = if ((flags and 0x10000) != 0) interactionSourceDefault else interactionSource
            if ((flags and 0x20000) != 0) {
                val colorsDefault = M1_2.c(composingState, 6)
                mutBits2 = mutBits2 and 0xfe3fffff.toInt().inv().inv()
                colors_ = colorsDefault
            } else colors_ = colors
        }
        composingState.u()
        // Visibility starts false. When it is true L_2.a is used; otherwise a new v_2 is built on
        // each pass.
        val passwordVisibleState = rememberMutableState(false, composingState)
        val visualTransformationLambda = b2.I.B(composingState, 1342328883, VisibilityIconLambda(passwordVisibleState, 1))
        val visualTransformation = if (passwordVisibleState.value as Boolean) L_2.a else v_2()
        val keyboardActions_ = n0_2(7, minLines_, 16)
        if (interactionSource_ != null) {
            composingState.V(-2003751929)
            // The masks move each slot to its argument position in S1_2.a. For example,
            // leadingIcon's slot 0xe000000 shifted right by 3 lands in 0x1c00000 as the eighth
            // argument, and placeholder's 0x1c00000 shifted right by 15 lands in 0x380 of the
            // second word.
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
        // The restart lambda gets the resolved values together with the changedBits, changedBits2
        // and flags exactly as received.
        scopeUpdate.d = ForwardingLambda(value, onValueChange, modifier_, enabled_, readOnly_, textStyle_, label_, placeholder_, leadingIcon_, trailingIcon_, isError_, keyboardOptions_, minLines_, singleLine_, maxLines_, shape_, interactionSource_, colors_, changedBits, changedBits2, flags)
    }
}

// Decodes the IPv6 literal in host[start, end), or returns null if it is malformed.
fun parseIpv6(host: String, start: Int, end: Int): InetAddress? {
    val bytes = ByteArray(16)
    var pos = start
    var count = 0
    var gap = -1
    var groupStart = -1
    while (pos < end) {
        // More input after 16 bytes means too many groups.
        if (count == 16) return null
        val afterColons = pos + 2
        // Check "::" shorthand
        if (afterColons <= end && L3.q_2.m1(host, "::", pos, false)) {
            // Only one "::" is allowed, since only one run of zero groups can be expanded.
            if (gap != -1) return null
            // "::" reserves one zero group (2 bytes) at once, so gap points just past it. With
            // "::" plus seven groups, count reaches 16 and nothing is shifted.
            count += 2
            if (afterColons == end) {
                gap = count
                break
            }
            gap = count
            groupStart = afterColons
        } else {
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
                        // Exactly four octets end at count + 2. Any other count of octets rejects
                        // the whole literal.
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
        // A group needs 1 to 4 hex digits, so "12345" fails. "1f" gives 0x001f, stored as bytes
        // 0x00 and 0x1f.
        if (digits == 0 || digits > 4) return null
        bytes[count++] = ((groupValue ushr 8) and 0xff).toByte()
        bytes[count++] = (groupValue and 0xff).toByte()
    }
    if (count != 16) {
        // Without "::" all eight groups must be present. An empty range also ends here with null.
        if (gap == -1) return null
        // Fewer than 16 bytes means "::" stood for more zero groups, so the bytes after gap move
        // to the end and the hole is zero-filled. For "1::2", count is 6 and gap 4, so bytes 4..5
        // move to 14..15 and bytes 4..13 become zero.
        System.arraycopy(bytes, gap, bytes, 16 - (count - gap), count - gap)
        Arrays.fill(bytes, gap, gap + (16 - count), 0.toByte())
    }
    // The array always holds 16 bytes here. An IPv4-mapped address comes back as an Inet4Address.
    return InetAddress.getByAddress(bytes)
}
