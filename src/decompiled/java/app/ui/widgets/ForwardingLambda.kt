/*
 * Captures the full argument list of a TextField call so Compose can restart that call: invoke
 * gets a new Composer and passes each stored value back in its original position.
 */
package app.ui.widgets

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import kotlin.jvm.functions.Function2

/** Re-runs [TextField] with the captured arguments when its recompose scope restarts. */
class ForwardingLambda(
    private val title: String,
    private val onClick: (String) -> Unit,
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val readOnly: Boolean,
    private val textStyle: TextStyle,
    private val leadingIcon: Function2<Composer, Int, Unit>?,
    private val trailingIcon: Function2<Composer, Int, Unit>?,
    private val label: Function2<Composer, Int, Unit>?,
    private val placeholder: Function2<Composer, Int, Unit>?,
    private val isError: Boolean,
    private val colors: KeyboardOptions,
    private val minLines: Int,
    private val maxLines: Boolean,
    private val changed: Int,
    private val interactionSource: MutableInteractionSource,
    private val changedParams: Shape,
    private val visualTransformation: TextFieldColors,
    private val changedParams2: Int,
    private val changedParams3: Int,
    private val changedParams4: Int
) : Function2<Composer, Int, Unit> {
    /**
     * The three trailing flag words are treated differently: changedParams2 gets its lowest bit
     * forced on, which Compose reads as force-recompose, changedParams3 only goes through
     * updateChangedFlags, and changedParams4 is passed unchanged.
     */
    override fun invoke(composer: Composer, flags: Int) {
        // Argument order must match TextField's parameter list exactly, since the call is
        // positional and neighbouring fields share types such as Boolean and Int, so a swap would
        // still compile.
        TextField(
            title,
            onClick,
            modifier,
            enabled,
            readOnly,
            textStyle,
            leadingIcon,
            trailingIcon,
            label,
            placeholder,
            isError,
            colors,
            minLines,
            maxLines,
            changed,
            interactionSource,
            changedParams,
            visualTransformation,
            composer,
            updateChangedFlags(changedParams2 or 1),
            updateChangedFlags(changedParams3),
            changedParams4
        )
    }
}
