package app.lunch

import app.model.WeatherResult
import java.time.LocalDate
import kotlinx.coroutines.channels.ProducerScope

/**
 * Coroutine body that loads the menu for [date] through [client] and sends it to [channel].
 */
internal class MenuSendCoroutine(
    private val client: LunchMenuClient,
    private val date: LocalDate,
    private val channel: ProducerScope<WeatherResult>,
) {
    /**
     * A fetch failure propagates before anything is sent; send suspends until the channel accepts.
     */
    suspend fun run() {
        val result = client.fetchDayMenu(date)
        channel.send(result)
    }
}
