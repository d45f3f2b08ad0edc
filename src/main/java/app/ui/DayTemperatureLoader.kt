/*
 * Places an order for the location query and then reloads one date's menu. The credit returned by
 * the order is stored in state along with the refreshed day. Errors and cancellation are handled
 * the same way as in DayDataLoader.
 */
package app.ui

import app.R
import app.model.LocationQuery
import java.nio.channels.UnresolvedAddressException
import java.time.LocalDate
import java.util.concurrent.CancellationException

class DayTemperatureLoader(
    private val owner: WeatherViewModel,
    private val lunch: LocationQuery,
    private val date: LocalDate,
) {

    suspend operator fun invoke() {
        // The order is sent first, so if it fails the day is not reloaded.
        try {
            val credit = owner.lunchClient.order(lunch)
            val day = owner.lunchClient.fetchDayMenu(date)
            owner.applyDay(day)
            // The credit reaches state only after the day has been applied, so a failed fetch
            // leaves the old credit in place.
            owner.updateState(isLoading = false, credit = credit)
        } catch (e: UnresolvedAddressException) {
            e.printStackTrace()
            owner.showError(R.string.network_unavailable)
        } catch (e: CancellationException) {
            // A cancellation skips the isDayLoading reset below.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            owner.showError(R.string.weather_error)
        }
        owner.updateState(isDayLoading = false)
    }
}
