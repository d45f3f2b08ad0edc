package app.ui

import app.R as Resource
import app.model.LocationQuery
import java.nio.channels.UnresolvedAddressException
import java.time.LocalDate
import java.util.concurrent.CancellationException

class DayTemperatureLoader(
    private val owner: WeatherViewModel,
    private val location: LocationQuery,
    private val date: LocalDate,
) {

    suspend operator fun invoke() {
        // The price is fetched first, so if it fails the weather is never applied.
        try {
            val price = owner.lunchClient.fetchItemPrice(location)
            val weather = owner.lunchClient.fetchDayMenu(date)
            owner.applyWeather(weather)
            owner.updateState(isLoading = false, credit = price)
        } catch (e: UnresolvedAddressException) {
            e.printStackTrace()
            owner.showError(Resource.string.network_unavailable)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            owner.showError(Resource.string.weather_error)
        }
        // Runs after success or a handled failure, but not after cancellation.
        owner.updateState(isDayLoading = false)
    }
}
