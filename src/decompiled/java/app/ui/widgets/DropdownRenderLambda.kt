/*
 * Stores every argument of a dropdown call so Compose can replay it as a restart lambda: invoke
 * receives a fresh Composer and forwards the captured values to one of two DocumentSelect
 * renderers, picked by variant.
 */
package app.ui.widgets

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.ui.helpers.DocumentSelect
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import androidx.compose.ui.Modifier

/** Re-runs the dropdown with the captured arguments when its recompose scope restarts. */
class DropdownRenderLambda(
    private val modifier: Modifier,
    private val label: String,
    private val options: List<Any?>,
    private val selected: Any?,
    private val formatter: Function3<Any?, Composer, Int, String>,
    private val onDismiss: Function1<Any?, Unit>,
    private val changed: Int,
    private val changedParams: Int,
    private val variant: Int
) : Function2<Composer, Int, Unit> {
    /**
     * this.changedParams is the captured field, not the parameter of the same name, and changed
     * has its lowest bit set so the restarted call recomposes instead of skipping.
     */
    override fun invoke(composer: Composer, changedParams: Int) {
        when (variant) {
            // Variant 0 renders the plain dropdown; any other value, such as 1 or -1, falls
            // through to the outlined one.
            0 -> DocumentSelect.renderDropdown(
                modifier = modifier,
                label = label,
                options = options,
                selected = selected,
                formatter = formatter,
                onDismiss = onDismiss,
                composer = composer,
                changed = updateChangedFlags(changed or 1),
                changedParams = this.changedParams
            )

            else -> DocumentSelect.renderDropdownOutlined(
                modifier = modifier,
                label = label,
                options = options,
                selected = selected,
                formatter = formatter,
                onDismiss = onDismiss,
                composer = composer,
                changed = updateChangedFlags(changed or 1),
                changedParams = this.changedParams
            )
        }
    }
}
