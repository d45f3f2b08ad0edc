/*
 * Wraps one date's lunch-menu load as a cold Flow of steps. MenuSendCoroutine does the work inside
 * a channelFlow, and each result it sends arrives as a Completed step.
 */
package app.ui

import app.lunch.LunchMenuClient
import app.lunch.MenuSendCoroutine
import app.model.WeatherResult
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.map

/** A day of the list: [state] holds its menu once [process] has loaded it. */
class DayState(val date: LocalDate, private val client: LunchMenuClient) {
    var state: WeatherResult? = null

    /**
     * Nothing runs until the flow is collected, and each collection starts a new
     * MenuSendCoroutine.
     */
    fun process(): Flow<Step> =
        channelFlow { MenuSendCoroutine(client, date, this).run() }.map { Step.Completed(it) }

    sealed interface Step {
        data class Completed(val state: WeatherResult) : Step
    }
}
