/*
 * Decides whether an input event is consumed and, if so, sends a new field value to the state's
 * change callback. When an input session is open, the value also goes through that session.
 */
package app.login

import C.O0_2
import E0.f_2
import K0.B_2
import K0.g_2
import K0.j_2
import x0.w0_2

class FieldValidator(
    val isEnabled: Boolean,
    val focused: Boolean,
    val fieldState: O0_2,
    val value: Any?
) : (Any?) -> Boolean {
    override fun invoke(input: Any?): Boolean {
        // The cast runs before the early return, so a non-f_2 argument throws even when the result
        // would be false.
        val fieldStateInputHandle = input as f_2
        if (isEnabled || !focused) return false
        
        val state = fieldState
        val inputSession = state.e
        val onValueChange = state.t
        
        if (inputSession != null) {
            val valuesInput = K1.E_2.h0(arrayOf<j_2>(
                g_2(),
                K0.a_2(fieldStateInputHandle, 1)
            ))
            val newValue = state.d.a(valuesInput)
            inputSession.a(null, newValue)
            onValueChange.invoke(newValue)
        } else {
            // No active session: put the cursor at the end of the text
            val txt = fieldStateInputHandle.j
            val len = txt.length
            // Collapsed selection at the text length, e.g. text "abc" gives v(3, 3).
            val selection = w0_2.v(len, len)
            val newValue = B_2(txt, selection, 4)
            onValueChange.invoke(newValue)
        }
        return true
    }
}
