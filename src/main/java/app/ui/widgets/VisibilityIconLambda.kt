/*
 * Draws the eye icon for a show/hide toggle from a shared Boolean state: variant 0 draws only the
 * icon, any other variant wraps it in a button.
 */
package app.ui.widgets

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class VisibilityIconLambda(
    private val visibleState: MutableState<Boolean>,
    private val variant: Int
) {
    @Composable
    operator fun invoke() {
        when (variant) {
            0 -> {
                // A true state shows the crossed-out eye.
                val icon = if (visibleState.value) Icons.Filled.VisibilityOff else Icons.Filled.Visibility
                Icon(
                    icon,
                    contentDescription = null
                )
            }

            else -> {
                // remember keyed on visibleState keeps one click handler across recompositions,
                // making a new one only for a different state object.
                val onToggleVisibility = remember(visibleState) { ToggleVisibilityLambda(visibleState, 8) }
                IconButton(onClick = onToggleVisibility) {
                    VisibilityIconLambda(visibleState, 0)()
                }
            }
        }
    }
}
