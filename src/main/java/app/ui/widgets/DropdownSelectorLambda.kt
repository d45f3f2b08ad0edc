/*
 * Draws the read-only text field that anchors an exposed dropdown menu, filled when variant is 0
 * and outlined otherwise, showing the current value, an optional hint label and the expand arrow.
 */
package app.ui.widgets

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@OptIn(ExperimentalMaterial3Api::class)
class DropdownSelectorLambda(
    private val hint: String?,
    private val variant: Int
) {
    @Composable
    operator fun invoke(
        scope: ExposedDropdownMenuBoxScope,
        value: String,
        expanded: Boolean
    ) {
        when (variant) {
            0 -> {
                // menuAnchor ties the field to the enclosing ExposedDropdownMenuBox so the menu is
                // placed against it; onValueChange is empty because readOnly stops typing and the
                // shown value comes from the caller.
                TextField(
                    value = value,
                    onValueChange = {},
                    modifier = with(scope) { Modifier.menuAnchor() },
                    readOnly = true,
                    label = if (hint != null) { { Text(hint) } } else null,
                    trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded) },
                    colors = ExposedDropdownMenuDefaults.textFieldColors()
                )
            }

            else -> {
                // Same wiring as the filled case; a null hint gives no label at all, and only the
                // field type and its outlined colors differ.
                OutlinedTextField(
                    value = value,
                    onValueChange = {},
                    modifier = with(scope) { Modifier.menuAnchor() },
                    readOnly = true,
                    label = if (hint != null) { { Text(hint) } } else null,
                    trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded) },
                    colors = ExposedDropdownMenuDefaults.outlinedTextFieldColors()
                )
            }
        }
    }
}
