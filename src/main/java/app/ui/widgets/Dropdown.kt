/*
 * Builds a generic exposed dropdown: a field made by DropdownSelectorLambda shows the formatted
 * selection, and the menu lists every option through the same formatter. Only the expanded flag is
 * kept here; the selection lives with the caller, who must pass the new value back after onChange.
 */
package app.ui.widgets

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

/** A read-only field showing [selected]; a tap opens the list of [options], a pick calls [onChange]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun <T> Dropdown(
    modifier: Modifier = Modifier,
    label: String?,
    options: List<T>,
    selected: T,
    formatter: @Composable (T) -> String = { it.toString() },
    onChange: (T) -> Unit,
) {
    // Plain remember: the open state is lost when the activity is recreated.
    var expanded by remember { mutableStateOf(false) }
    ExposedDropdownMenuBox(expanded = expanded, onExpandedChange = { expanded = it }, modifier = modifier) {
        DropdownSelectorLambda(label, 0)(this, formatter(selected), expanded)
        ExposedDropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            for (option in options) {
                // A pick closes the menu before reporting, and reports even the option already
                // selected.
                DropdownMenuItem(
                    text = { Text(formatter(option)) },
                    onClick = {
                        expanded = false
                        onChange(option)
                    },
                )
            }
        }
    }
}
