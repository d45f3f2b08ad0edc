package app.login.ui

import I1.a_2
import J1.I
import J1.V_2
import v4.e_2

class PopUpToNavigation(val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(t: Any?) {
        when (kind) {
            0 -> {
                val popUpTo = t as V_2
                popUpTo.a = true
            }
            else -> {
                var nav = t as I
                // Navigates to e_2.a, passing the kind 0 instance as the options block, so the V_2
                // flag a is set to true.
                a_2.F0(nav, e_2.a, popUpToInclusive)
            }
        }
    }

    companion object {
        @JvmField
        val popUpToInclusive = PopUpToNavigation(0)

        @JvmField
        val navigate = PopUpToNavigation(1)
    }
}
