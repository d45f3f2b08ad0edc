/*
 * A function object that flips a Boolean MutableState on each call, for passing as a click
 * handler.
 */
package app.ui.widgets

import androidx.compose.runtime.MutableState

/** Shows a hidden password or hides a shown one. */
class ToggleVisibilityLambda(
    private val visibleState: MutableState<Boolean>,
    private val variant: Int
) : () -> Unit {
    override fun invoke() {
        visibleState.value = !visibleState.value
    }
}
