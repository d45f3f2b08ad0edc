/*
 * Writes to the app's DataStore via updateData, using ReadyTrigger(2) as the transform.
 */
package app.ui

import app.data.dataStore

class StateCollector(
    private val owner: WeatherViewModel,
) {

    suspend operator fun invoke() {
        owner.context.dataStore.updateData(ReadyTrigger(2))
    }
}
