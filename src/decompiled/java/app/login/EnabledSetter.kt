/*
 * Casts the receiver to v_2 and passes it, with the stored enabled flag, to r_2.B's a method.
 */
package app.login

import C0.r_2
import C0.t_2
import C0.v_2

class EnabledSetter(val enabled: Boolean) : (Any?) -> Unit {
    override fun invoke(t: Any?) {
        val configBuilder = t as v_2
        val properties = t_2.a
        val u = r_2.B
        val setEnabled = t_2.a[17]
        u.a(configBuilder, enabled)
    }
}
