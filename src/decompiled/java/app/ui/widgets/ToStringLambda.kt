/*
 * Formats any value for display by calling toString, which gives "null" for null.
 */
package app.ui.widgets

import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function3

object ToStringLambda : Function3<Any?, Composer, Int, String> {
    override fun invoke(value: Any?, composer: Composer, changedParams: Int): String {
        return value.toString()
    }
}
