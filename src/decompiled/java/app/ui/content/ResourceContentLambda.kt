/*
 * Picks composable content by mode. Mode 0 shows the app-name title bound to resourceState. Any
 * other mode shows an icon button whose click runs ClickAction with code 26 and the same state.
 */
package app.ui.content

import B4.v_2
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import app.ui.actions.ClickAction
import app.ui.helpers.ComposeHelpers
import app.ui.widgets.ComposableSlots

class ResourceContentLambda(
    val resourceState: v_2,
    val mode: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        when (mode) {
            0 -> ComposeHelpers.ResourceTitle(R.string.app_name, resourceState)
            else -> {
                IconButton(
                    onClick = ClickAction(26, resourceState),
                    content = ComposableSlots.iconContent,
                )
            }
        }
    }
}
