package app.login.ui

import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import app.navigation.Routes

class PopUpToNavigation(val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(t: Any?) {
        when (kind) {
            0 -> {
                val popUpTo = t as PopUpToBuilder
                popUpTo.inclusive = true
            }
            else -> {
                val nav = t as NavOptionsBuilder
                // Pops up to the login route, passing the kind 0 instance as the options block, so
                // the login route itself is popped too.
                nav.popUpTo(Routes.LOGIN, popUpToInclusive)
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
