/*
 * Shows each given string as a snackbar, suspending until it is dismissed.
 */
package app.ui.content

import androidx.compose.material3.SnackbarHostState

class SuspendStringAction(val store: SnackbarHostState) : suspend (String) -> Unit {
    override suspend fun invoke(value: String) {
        store.showSnackbar(value)
    }
}
