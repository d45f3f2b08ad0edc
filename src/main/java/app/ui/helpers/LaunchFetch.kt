/*
 * Runs a suspending fetch in the view model's scope and hands the outcome to one of two callbacks.
 * Any exception is turned into a localized message for a snackbar.
 */
package app.ui.helpers

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.R
import java.nio.channels.UnresolvedAddressException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Launches [fetch]; its result goes to [onResult]. A failure is printed and its snackbar text (no
 * connection, or any other failure) goes to [onError]; a cancellation passes through.
 */
internal fun <T> ViewModel.launchFetch(context: Context, fetch: suspend () -> T, onResult: (T) -> Unit, onError: (String) -> Unit): Job =
    viewModelScope.launch {
        val result = try {
            fetch()
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the job, for example when the view model is cleared,
            // ends it quietly instead of reporting an error.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            // Returning from launch skips onResult after a failure. Only an unresolved host gets
            // the no-internet text.
            return@launch onError(context.getString(if (e is UnresolvedAddressException) R.string.no_internet else R.string.unknown_error))
        }
        onResult(result)
    }
