/*
 * Shared pieces for the canteen dialogs and sections. DialogState pairs a visibility flag with the
 * data to show, and ContentDialog renders a dialog only while that flag is set. DialogLayout and
 * Section arrange content, and the constants give the elevations and lunch colours.
 */
package app.ui.helpers

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale
import kotlinx.coroutines.flow.first

val PanelElevation = 2.dp
val ChipElevation = 4.dp

/** Lunch colours: ordered, ordered but no longer orderable, not orderable. */
val SelectedColor = Color(0xFFB9F6CA)
val SelectedUnavailableColor = Color(0xFFC8E6C9)
val UnavailableColor = Color(0xFFE0E0E0)

/** The weekday's name in the default locale, capitalized. */
fun DayOfWeek.dayName(): String =
    getDisplayName(TextStyle.FULL, Locale.getDefault()).replaceFirstChar { it.uppercase() }

/** Whether a dialog shows, and what it shows ([data]). */
class DialogState {
    /**
     * Both fields are snapshot state, so dialogs and snapshotFlow see changes. Private setters
     * leave show and hide as the only ways to change them.
     */
    var isVisible by mutableStateOf(false)
        private set
    var data: Any? by mutableStateOf(null)
        private set

    fun show(data: Any? = null) {
        // The data is set before visibility, so the dialog's first composition already sees the
        // new data.
        this.data = data
        isVisible = true
    }

    fun hide() {
        // Hiding keeps the data until the next show replaces it.
        isVisible = false
    }

    suspend fun awaitHidden() {
        // snapshotFlow emits the current value first, so this returns at once if the dialog is
        // already hidden. Otherwise it suspends until hide.
        snapshotFlow { isVisible }.first { !it }
    }
}

/**
 * Remembered, not saved, so a new DialogState starts hidden after this composable leaves
 * composition.
 */
@Composable
fun rememberDialogState() = remember { DialogState() }

/** Shows [content] in a dialog while [state] is visible. */
@Composable
fun ContentDialog(
    state: DialogState,
    onDismissRequest: () -> Unit = state::hide,
    properties: DialogProperties = DialogProperties(),
    content: @Composable () -> Unit,
) {
    // By default a dismiss hides the state, which also ends any awaitHidden call.
    if (state.isVisible) Dialog(onDismissRequest, properties, content)
}

/** A dialog's card: [icon] and [action] on top, [content] below. */
@Composable
fun DialogLayout(
    icon: @Composable () -> Unit,
    action: @Composable () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    Surface(shape = RoundedCornerShape(16.dp), tonalElevation = 6.dp) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // SpaceBetween puts the icon at the start and the action at the end of the top row.
            Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.CenterVertically) {
                icon()
                action()
            }
            content()
        }
    }
}

/** A titled group of rows. */
@Composable
fun Section(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The 8 dp spacing applies between the title and the first row as well as between rows.
    Column(modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        title()
        content()
    }
}
