/*
 * Drives the canteen screen from one immutable WeatherUiState that is replaced on every change.
 * onStart shows the first-start dialog if needed and launches the login. refresh and loadMore
 * start ItemsLoader batches for the dates produced by dayItems. order and exchange raise
 * isDayLoading and run a per-day loader. The loaders report back through applyDay, updateProgress,
 * handleDayError, updateState and showError. items and the two jobs are state shared with those
 * loaders.
 */
package app.ui

import android.content.Context
import androidx.annotation.StringRes
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.R
import app.data.dataStore
import app.data.readyKey
import app.login.ui.LocationProvider
import app.lunch.LunchMenuClient
import app.model.LocationQuery
import app.model.WeatherResult
import app.ui.components.NoSnackBarMessage
import app.ui.components.SnackBarMessage
import app.ui.components.StateEvent
import app.ui.helpers.DialogState
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.nio.channels.UnresolvedAddressException
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** The canteen screen: days with their lunches, the credit, progress and messages. */
data class WeatherUiState(
    val days: List<WeatherResult> = emptyList(),
    val credit: Float? = null,
    val isLoading: Boolean = false,
    val isDayLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val progress: Float? = null,
    val snackBarMessageEvent: StateEvent<String> = NoSnackBarMessage,
)

/** The canteen: logs in with the saved account, loads the days in batches, orders and exchanges. */
@HiltViewModel
class WeatherViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    internal val lunchClient: LunchMenuClient,
    val locationProvider: LocationProvider,
) : ViewModel() {
    /**
     * Compose state, so screens that read it recompose whenever a copy replaces it.
     */
    var state by mutableStateOf(WeatherUiState())
        private set

    var loading: Boolean
        get() = state.isLoading
        set(value) = updateState(isLoading = value)

    /** The dates asked for so far. */
    val items = mutableListOf<LocalDate>()
    var loadJob: Job? = null
    /**
     * The job loadMore checks before starting another batch and refresh cancels.
     */
    var daysJob: Job? = null

    /** Logs in; shows the first-start dialog until it has been dismissed once. */
    fun onStart(context: Context, scope: CoroutineScope, dialogState: DialogState) {
        // The first-start check runs in the caller's scope, while the login below starts in
        // viewModelScope at once. Login does not wait for the dialog.
        scope.launch {
            // A missing flag is not true, so it counts as not ready and the dialog shows.
            if (context.dataStore.data.first()[readyKey(2)] != true) {
                dialogState.show()
                dialogState.awaitHidden()
                // Launched in viewModelScope so that it outlives the caller's scope after the
                // dialog closes.
                viewModelScope.launch { StateCollector(this@WeatherViewModel)() }
            }
        }
        loadJob = viewModelScope.launch { RequestSender(this@WeatherViewModel)() }
    }

    /** The next week's weekdays after the dates asked for so far. */
    fun dayItems(): List<LocalDate> {
        // Starts the day after the last asked date, or today when none has been asked. Example: if
        // the last is a Friday, the seven dates run Saturday through the next Friday before the
        // filter. The dates are not added to items here.
        val start = items.lastOrNull()?.plusDays(1) ?: LocalDate.now()
        return (0L until 7L).map { start.plusDays(it) }.filterNot(WeekendPredicate(this, 0))
    }

    /** The refresh indicator also calls this when a refresh starts; that refresh is left to run. */
    fun refresh() {
        if (state.isRefreshing) return
        // Cancels the running batch so it cannot add days into the list being cleared.
        daysJob?.cancel()
        // With items empty, the next dayItems starts again from today.
        items.clear()
        state = state.copy(days = emptyList(), isRefreshing = true)
        viewModelScope.launch { ItemsLoader(this@WeatherViewModel)() }
    }

    /** The list neared its end: the next days. */
    fun loadMore() {
        // Does nothing before the first dates are asked or while a batch is active, so repeated
        // end-of-list signals do not start overlapping batches.
        if (items.isNotEmpty() && daysJob?.isActive != true) viewModelScope.launch { ItemsLoader(this@WeatherViewModel)() }
    }

    /** Orders or cancels [item] of [date]. */
    fun order(item: LocationQuery, date: LocalDate) {
        // While isDayLoading is true the canteen content shows a spinner dialog that cannot be
        // dismissed.
        updateState(isDayLoading = true)
        viewModelScope.launch { DayTemperatureLoader(this@WeatherViewModel, item, date)() }
    }

    /** Offers [item] of [date] on the exchange or takes it from there. */
    fun exchange(item: LocationQuery, date: LocalDate) {
        updateState(isDayLoading = true)
        viewModelScope.launch { DayDataLoader(this@WeatherViewModel, item, date)() }
    }

    fun applyDay(day: WeatherResult) {
        // Keeps at most one day per date, in date order. With Monday and Wednesday shown, a new
        // Tuesday gives Monday, Tuesday, Wednesday. A new Wednesday replaces the old one.
        state = state.copy(days = (state.days.filter { it.date != day.date } + day).sortedBy { it.date })
    }

    fun updateDayState(day: DayState) {
        day.state?.let(::applyDay)
    }

    fun updateProgress(current: Int, total: Int) {
        // Progress 3 of 5 gives 0.6. Once current reaches total, or when total is 0, the else
        // branch clears progress and ends refreshing, so there is no division by zero.
        state = if (current < total) state.copy(progress = current.toFloat() / total)
        else state.copy(progress = null, isRefreshing = false)
    }

    fun handleDayError(exception: Exception) {
        exception.printStackTrace()
        state = state.copy(progress = null, isRefreshing = false)
        // An unresolved host gets the network_unavailable message. Every other exception gets
        // weather_error.
        showError(if (exception is UnresolvedAddressException) R.string.network_unavailable else R.string.weather_error)
    }

    /** A null keeps the value. */
    fun updateState(isLoading: Boolean? = null, isDayLoading: Boolean? = null, credit: Float? = null) {
        // Because null means keep, this method cannot set credit back to null.
        state = state.copy(
            isLoading = isLoading ?: state.isLoading,
            isDayLoading = isDayLoading ?: state.isDayLoading,
            credit = credit ?: state.credit,
        )
    }

    fun showError(@StringRes message: Int) {
        state = state.copy(snackBarMessageEvent = SnackBarMessage(context.getString(message)))
    }

    fun onSnackBarMessageEventConsumed() {
        // Clearing the event means a recomposition with the same state does not show the message
        // again.
        state = state.copy(snackBarMessageEvent = NoSnackBarMessage)
    }
}
