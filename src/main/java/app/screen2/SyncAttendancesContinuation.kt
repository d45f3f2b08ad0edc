/*
 * Loads attendance into the view model's state: a full fetch that rewrites the cache when
 * shouldRefreshCache is true, otherwise the selected month, then stores the result and time and
 * clears isStale; failures become error messages.
 */
package app.screen2

import app.ui.components.ErrorMessage
import java.nio.channels.UnresolvedAddressException
import java.time.Instant
import java.util.concurrent.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive

internal suspend fun AttendancesViewModel.syncAttendances() {
    try {
        val result = if (shouldRefreshCache()) {
            cache.cacheAttendances()
        } else {
            cache.fetchMonth(state.schoolYear, state.month)
        }
        updateState(result = result, updatedAt = Instant.now(), isStale = false)
    } catch (ex: UnresolvedAddressException) {
        // With cached data on screen the offline message is shown, otherwise a fixed string
        // resource.
        if (state.attendances != null && state.fromCache) {
            updateState(errorMessage = ErrorMessage(offlineMessage()!!))
        } else {
            updateState(errorMessage = ErrorMessage(context.getString(2131689729)))
        }
    } catch (ex: CancellationException) {
        throw ex
    } catch (ex: Exception) {
        updateState(errorMessage = ErrorMessage(context.getString(2131689508)))
        ex.printStackTrace()
    } finally {
        // Runs on every path but cancellation, whose newer fetch clears loading when it ends.
        if (currentCoroutineContext().isActive) updateState(isLoading = false)
    }
}
