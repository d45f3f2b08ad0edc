package app.login

import C0.j_2
import C0.r_2
import C0.t_2
import C0.v_2

// Sets the r_2.f semantics property on the receiver
object ApplyStyleAction : (Any?) -> Unit {
    /**
     * The receiver must be a v_2 that is also a j_2, or the casts throw ClassCastException.
     */
    override fun invoke(t: Any?) {
        val configBuilder = t as v_2
        val properties = t_2.a
        val key = r_2.f
        (configBuilder as j_2).f(key, Unit)
    }
}
