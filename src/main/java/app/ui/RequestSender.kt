package app.ui

import app.R as Resource
import app.login.ui.LocationProvider

class RequestSender(
    private val owner: WeatherViewModel,
) {

    suspend operator fun invoke() {
        owner.updateState(isLoading = true)
        val event = (owner.locationProvider as LocationProvider).locate()
        // With no location, nothing is sent and the loading flag is cleared at once.
        if (event == null) {
            owner.loading = false
            owner.showError(Resource.string.location_unavailable)
            return
        } else {
            try {
                owner.lunchClient.httpClient.send(event)
            } catch (e: Exception) {
                owner.showError(Resource.string.location_unavailable)
                e.printStackTrace()
                return
            } finally {
                owner.loading = false
            }
        }
        // Refreshes while the state holds fewer days than dayItems.
        if (owner.state.days.size < owner.dayItems().size) {
            owner.refresh()
        } else {
            owner.updateState(isLoading = false)
        }
    }
}
