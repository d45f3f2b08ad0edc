/*
 * Exchanges the location query, fetches the menu for one date, applies it to the WeatherViewModel,
 * and turns failures into an error message. The day-loading flag is cleared after success or a
 * handled failure, but not when the coroutine is cancelled.
 */
package app.ui

import app.R
import app.model.LocationQuery
import java.nio.channels.UnresolvedAddressException
import java.time.LocalDate
import java.util.concurrent.CancellationException

class DayDataLoader(
    private val owner: WeatherViewModel,
    private val lunch: LocationQuery,
    private val date: LocalDate,
) {

    suspend operator fun invoke() {
        try {
            owner.lunchClient.exchange(lunch)
            val day = owner.lunchClient.fetchDayMenu(date)
            owner.applyDay(day)
            // isLoading is cleared only on success.
            owner.updateState(isLoading = false)
        } catch (e: UnresolvedAddressException) {
            owner.showError(R.string.network_unavailable)
        } catch (e: CancellationException) {
            // Rethrown before the general Exception branch so that branch cannot swallow
            // cancellation.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            owner.showError(R.string.weather_error)
        }
        owner.updateState(isDayLoading = false)
    }
}
