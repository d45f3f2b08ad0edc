/*
 * Sends the saved credentials through the lunch client's HTTP client. It then refreshes if state
 * holds fewer days than dayItems, or otherwise just clears isLoading. Missing credentials or a
 * failed send show a location error and stop.
 */
package app.ui

import app.R

class RequestSender(
    private val owner: WeatherViewModel,
) {

    suspend operator fun invoke() {
        owner.updateState(isLoading = true)
        val credentials = owner.locationProvider.savedCredentials()
        // With no saved account, nothing is sent and the loading flag is cleared at once.
        if (credentials == null) {
            owner.loading = false
            owner.showError(R.string.location_unavailable)
            return
        } else {
            try {
                owner.lunchClient.httpClient.send(credentials)
            } catch (e: Exception) {
                owner.showError(R.string.location_unavailable)
                e.printStackTrace()
                return
            } finally {
                // Runs on success and also on the catch's early return.
                owner.loading = false
            }
        }
        // For example, 3 days in state against 7 items triggers refresh.
        if (owner.state.days.size < owner.dayItems().size) {
            owner.refresh()
        } else {
            owner.updateState(isLoading = false)
        }
    }
}
