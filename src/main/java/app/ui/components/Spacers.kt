/*
 * A fixed-width spacer taking an Int of dp.
 */
package app.ui.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Empty space [width] dp wide, between the items of a row. */
@Composable
fun HorizontalSpacer(width: Int) {
    Spacer(Modifier.width(width.dp))
}
