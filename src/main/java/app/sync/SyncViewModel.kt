/*
 * Keeps the state of the news screen: on creation it shows any cached news, then fetches fresh
 * news when jecnaClient's session holds a token. Every change replaces uiState with an updated
 * copy, the single Compose state that readers observe. startSync cancels the previous fetch before
 * launching the next, and failures become snackbar events that stay in uiState until
 * onSnackBarMessageEventConsumed clears them. lastUpdateMessage turns the time of the last update
 * into a localized label.
 */
package app.sync

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.R
import app.lunch.SchoolApi
import app.news.NewsHeader
import app.ui.components.NoSnackBarMessage
import app.ui.components.SnackBarMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.nio.channels.UnresolvedAddressException
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.concurrent.CancellationException
import javax.inject.Inject

@HiltViewModel
class SyncViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val repository: SyncRepository,
    private val jecnaClient: SchoolApi
) :ViewModel() {
    /**
     * Starts idle, with no news, no update time and no pending snackbar; it is only ever replaced
     * with a copy, never changed in place.
     */
    var uiState by mutableStateOf(
        SyncUiState(
            loading = false,
            news = null,
            lastUpdated = null,
            cached = false,
            snackBarMessageEvent = NoSnackBarMessage
        )
    )
        private set

    private val preferences by lazy {
        ApplicationPreferences(context)
    }

    /**
     * Obtained once from the application context; downloadAttachment enqueues its requests here.
     */
    private val downloadManager =
        context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    /**
     * Null until the first startSync; afterwards it holds the latest launched fetch so the next
     * call can cancel it.
     */
    private var syncJob: Job? = null

    init {
        // The fetch starts once the cache is read: a read ending after the fetch would overwrite
        // fresh news, and a fetch failing before it would not tell how old the cached news are.
        viewModelScope.launch {
            // Without a cache file the read is skipped and the initial empty state stays.
            if (repository.cacheFile.exists()) {
                // A failed read or a null result falls back to the current state instead of
                // clearing it.
                uiState = try {
                    // The pair's first value becomes the news and the second lastUpdated;
                    // cached=true marks them as not freshly fetched.
                    repository.readCachedNews()?.let {
                        uiState.copy(
                            news = it.first,
                            lastUpdated = it.second,
                            cached = true
                        )
                    }
                }catch (e: Exception) { null }?:uiState
            }
            // Start fetch immediately on launch if token exists
            if (jecnaClient.session.token != null) {
                startSync()
            }
        }
    }

    fun startSync() {
        // cancel only requests that the old job stop; its finally block then finds isActive false
        // and leaves loading to this new fetch.
        syncJob?.cancel()

        // Set before launching so the loading indicator shows at once, even while an older job is
        // still unwinding.
        uiState = uiState.copy(
            loading = true
        )

        // Stored so that a later startSync can cancel this job.
        syncJob = viewModelScope.launch {
            try {
                val news = repository.fetchNews()

                // A successful fetch records the current instant as lastUpdated, and cached=false
                // marks the news as live.
                uiState = uiState.copy(
                    news = news,
                    cached = false,
                    lastUpdated = Instant.now()
                )
            } catch (e: UnresolvedAddressException) {
                // When the network is unreachable and the news on screen came from the cache, the
                // snackbar says how old they are; lastUpdated is non-null on this path, so
                // getLastUpdate() returns a string and the !! holds.
                if (uiState.lastUpdated != null && uiState.cached) {
                    uiState = uiState.copy(
                        snackBarMessageEvent = SnackBarMessage(
                            getLastUpdate()!!
                        )
                    )
                }else {
                    uiState = uiState.copy(
                        snackBarMessageEvent = SnackBarMessage(
                            context.getString(R.string.no_internet)
                        )
                    )
                }
            } catch (e: CancellationException) {
                // Caught before the general Exception so a cancelled fetch ends as a cancellation
                // instead of showing the unknown-error snackbar.
                throw e
            } catch (e: Exception) {
                // Any other failure shows a generic message and keeps whatever news were already
                // shown.
                uiState = uiState.copy(
                    snackBarMessageEvent = SnackBarMessage(
                        context.getString(R.string.unknown_error)
                    )
                )
                e.printStackTrace()
            } finally {
                // Runs after success and failure; a cancelled fetch leaves loading to the newer one.
                if (isActive) uiState = uiState.copy(
                    loading = false
                )
            }
        }
    }

    /**
     * Until this runs the same event stays in uiState; clearing it lets a later failure post a
     * fresh message.
     */
    fun onSnackBarMessageEventConsumed() {
        uiState = uiState.copy(snackBarMessageEvent = NoSnackBarMessage)
    }

    /** Hands the attachment to the system's download manager, which saves it and notifies when done. */
    fun downloadAttachment(attachment: NewsHeader) {
        // The attachment's link is the download URL and its label the title shown in the
        // notification.
        downloadManager.enqueue(
            DownloadManager.Request(Uri.parse(attachment.link))
                .setTitle(attachment.label)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        )
    }

    /** How old the news on screen are (see [lastUpdateMessage], which the attendance uses too). */
    private fun getLastUpdate():String? = lastUpdateMessage(context, uiState.lastUpdated)

    companion object {
        // Returns null only when lastUpdated is null; otherwise an update made today shows just
        // the time, such as 14:05, and one from another day shows day and month.
        fun lastUpdateMessage(context: Context, lastUpdated: Instant?):String? {
            return lastUpdated?.let {
                // The device's default zone decides both the local clock time and which calendar
                // day the update falls on.
                val ldt = LocalDateTime.ofInstant(it, ZoneId.systemDefault())

                // Compared with today's date in that same default zone, so an update from 23:50
                // yesterday is shown as a date, not a time.
                if (ldt.toLocalDate() == LocalDate.now()) {
                    context.getString(
                        R.string.last_update_today,
                        ldt.toLocalTime().format(TIME_FORMATTER)
                    )
                } else {
                    context.getString(
                        R.string.last_update_date,
                        ldt.format(DATE_FORMATTER)
                    )
                }
            }
        }

        // Twenty-four-hour time with no seconds, such as 09:30.
        private val TIME_FORMATTER = DateTimeFormatter.ofPattern("HH:mm")
        // Day and month with no padding and no year, such as 3. 9. for 3 September.
        private val DATE_FORMATTER = DateTimeFormatter.ofPattern("d. M.")
    }

}
