/*
 * Returns, on each invoke, a default value chosen by the index fixed at construction: 0 gives 1f,
 * and any index outside 0 to 2 calls k_2(); the companion shares one instance per index.
 */
package app.ui.compose

import F.k_2
import F.l_2
import h0.r_2

class DefaultValueFactory(val index:Int) : Function0<Any> {
    override fun invoke(): Any {
        return when(index) {
            0 -> 1f
            1 -> r_2(r_2.b)
            2 -> l_2.a
            else -> { //3
                k_2()
            }
        }
    }

    companion object {
        val ONE_PROVIDER = DefaultValueFactory(0)
        val COLOR_PROVIDER = DefaultValueFactory(1)
        val OBJECT_PROVIDER = DefaultValueFactory(2)
        val FACTORY_PROVIDER = DefaultValueFactory(3)
    }
}
