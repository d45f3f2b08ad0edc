/*
 * Waits for any running loadJob and appends the day dates to the view model's items. It then
 * starts two coroutines in viewModelScope. The first is a flow that runs each day's processing and
 * reports progress and per-day state; its Job is kept in daysJob. The second fetches the credit
 * once, with its own error messages.
 */
package app.ui

import app.R
import app.api.ApiException
import androidx.lifecycle.viewModelScope
import java.nio.channels.UnresolvedAddressException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch

class ItemsLoader(
    private val owner: WeatherViewModel,
) {
    suspend operator fun invoke() {
        // A null loadJob means there is nothing to wait for.
        owner.loadJob?.join()
        val dates = owner.dayItems()
        // Appends to what items already holds; it does not replace it.
        owner.items.addAll(dates)
        val dayStates = owner.lunchClient.dayStates(dates)
        // A DayState is emitted once for every step of its process(). On Completed, its state is
        // set before the emit.
        owner.daysJob = dayStates.transform { dayState ->
            dayState.process().collect { step ->
                if (step is DayState.Step.Completed) dayState.state = step.state
                emit(dayState)
            }
        }.catch { throwable ->
            if (throwable is Exception) {
                // Only Exceptions reach handleDayError and other Throwables are rethrown. Either
                // way the flow ends here, so later days get no updates.
                owner.handleDayError(throwable)
            } else {
                throw throwable
            }
        }.onEach { day ->
            val idx = dates.indexOfFirst { it == day.date }
            // Days whose date is not in dates are dropped. Progress counts from 1: the third of 7
            // dates reports 3 of 7.
            if (idx > -1) {
                owner.updateProgress(idx + 1, dates.size)
                owner.updateDayState(day)
            }
        }.launchIn(owner.viewModelScope)
        // Runs alongside the day flow, so credit and day results can arrive in any order.
        owner.viewModelScope.launch {
            try {
                val credit = owner.lunchClient.fetchCredit()
                owner.updateState(credit = credit)
            } catch (exception: UnresolvedAddressException) {
                owner.showError(R.string.network_unavailable)
            } catch (exception: ApiException) {
                exception.printStackTrace()
                owner.showError(R.string.network_error)
            } catch (exception: Exception) {
                exception.printStackTrace()
                owner.showError(R.string.credit_error)
            }
        }
    }
}
