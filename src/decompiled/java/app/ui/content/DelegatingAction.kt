/*
 * Defers one of four actions on two untyped captured values, picked by kind. The values are cast
 * only when invoked, so a mismatched pair fails with a ClassCastException at call time rather than
 * at construction.
 */
package app.ui.content

import L.m3_2
import app.model.Item
import app.navigation.Routes
import app.options.OptionItem
import app.ui.widgets.ClearStateCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DelegatingAction(
    val first: Any,
    val kind: Int,
    val second: Any,
) : () -> Unit {
    // kind selects how the two captured values are combined
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                I1.a_2.y0(first as c3.b_2, Routes.routeFor(second as Item), null, 6)
            }
            1 -> (first as CoroutineScope).launch(
                block = ClearStateCoroutine(second as m3_2, null),
            )
            // Every kind other than 0, 1 and 2 is treated as an OptionItem callback.
            2 -> (first as (Any?) -> Unit)(second)
            else -> (first as (OptionItem) -> Unit)(second as OptionItem)
        }
    }
}
