/*
 * Models one-time UI events as a sealed type and runs each triggered one once from composition.
 * The owner of the state resets it to NoSnackBarMessage in onConsumed.
 */
package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/** A one-time event for the UI: it carries its content until the UI has consumed it. */
sealed interface StateEvent<out T>

/** A triggered event, e.g. a message for the snackbar. */
data class SnackBarMessage<out T>(val content: T) : StateEvent<T>

/** No event, or the last one consumed. */
data object NoSnackBarMessage : StateEvent<Nothing>

typealias ErrorMessage<T> = SnackBarMessage<T>
typealias NoMessage = NoSnackBarMessage

/** Runs [action] once for each triggered [event], then reports it consumed. */
@Composable
fun <T> EventEffect(event: StateEvent<T>, onConsumed: () -> Unit, action: suspend (T) -> Unit) {
    // Keyed on the event, so the effect restarts only when the event value changes. An equal
    // message set again before consumption does not restart it.
    LaunchedEffect(event) {
        if (event is SnackBarMessage<T>) {
            action(event.content)
            // If the effect is cancelled while action runs, because the key changed or the
            // composable left, onConsumed is skipped.
            onConsumed()
        }
    }
}
