/*
 * Backs the attendance screen. It holds one AttendancesState in Compose state and fills it first
 * from the JSON cache file, then from a fetch; the state only changes through updateState. Picking
 * another school year or month clears the shown days and starts a new fetch, and the fetch already
 * running is cancelled through syncJob. shouldRefreshCache says whether the chosen period is the
 * one the cache holds, and offlineMessage describes how old the shown data is.
 */
package app.screen2

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.attendance.Attendances
import app.cache.CacheEntry
import app.school.SchoolYear
import app.sync.SyncViewModel
import app.ui.components.NoSnackBarMessage
import app.ui.components.StateEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.Instant
import java.time.LocalDate
import java.time.Month
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream

/** What the attendance screen shows; [fromCache] is true while [attendances] come from the cache file. */
data class AttendancesState(
    val refreshing: Boolean,
    val attendances: Attendances?,
    val lastUpdated: Instant?,
    val fromCache: Boolean,
    val snackBarMessageEvent: StateEvent<String>,
    val schoolYear: SchoolYear,
    val month: Month,
)

/**
 * Shows the cached attendance of the current month first, then fetches the chosen school year and
 * month.
 */
@HiltViewModel
class AttendancesViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    val cache: AttendancesCache,
) : ViewModel() {
    /**
     * Starts on today's school year and month with nothing shown. For example, 10 October 2024
     * gives 2024/2025 and October.
     */
    var state by mutableStateOf(
        LocalDate.now().let {
            AttendancesState(
                refreshing = false,
                attendances = null,
                lastUpdated = null,
                fromCache = false,
                snackBarMessageEvent = NoSnackBarMessage,
                schoolYear = SchoolYear.fromDate(it),
                month = it.month,
            )
        }
    )
        private set

    /**
     * The fetch in progress, kept so that refresh can cancel it before starting another.
     */
    private var syncJob: Job? = null

    init {
        // The fetch starts once the cache is read, so the cache never overwrites a fresher result
        // and a failing fetch finds the cached days on screen.
        viewModelScope.launch {
            loadCache()
            refresh()
        }
    }

    /** Reads the cache file, if there is one; a broken file is reported and left alone. */
    private suspend fun loadCache() {
        val entry = withContext(Dispatchers.IO) {
            // With no cache file, nothing is shown until the fetch that follows returns.
            if (!cache.cacheFile.exists()) return@withContext null
            try {
                cache.cacheFile.inputStream().use {
                    // The serializer is nullable, so a file holding a JSON null also yields null
                    // and leaves the state unchanged.
                    Json.decodeFromStream(CacheEntry.serializer(Attendances.serializer()).nullable, it)
                }
            } catch (e: Exception) {
                // Any read or decode failure is only logged; the screen carries on and waits for
                // the fetch.
                e.printStackTrace()
                null
            }
        }
        if (entry != null) {
            // The stored fetch time becomes lastUpdated, which offlineMessage turns into text.
            updateState(result = entry.data, updatedAt = entry.info, isStale = true)
        }
    }

    /** Fetches the chosen month again; a fetch still running is cancelled first. */
    fun refresh() {
        syncJob?.cancel()
        // Loading is set before the launch, so the refresh indicator appears at once.
        updateState(isLoading = true)
        syncJob = viewModelScope.launch { syncAttendances() }
    }

    fun onSchoolYearChange(schoolYear: SchoolYear) {
        // Clearing the days keeps the previous period off screen, so the screen shows the loading
        // text until the new month arrives.
        updateState(schoolYear = schoolYear, result = null)
        refresh()
    }

    fun onMonthChange(month: Month) {
        updateState(month = month, result = null)
        refresh()
    }

    fun onSnackBarMessageEventConsumed() {
        updateState(errorMessage = NoSnackBarMessage)
    }

    /** The cache holds the current month (the portal's page without a query): only it refreshes the cache. */
    fun shouldRefreshCache(): Boolean {
        val today = LocalDate.now()
        // Both the school year and the month must match today's. October of the previous school
        // year does not count as current.
        return state.schoolYear == SchoolYear.fromDate(today) && state.month == today.month
    }

    /** How old the attendance on screen is, e.g. "Offline, last updated today at 14:05"; null before any. */
    fun offlineMessage(): String? = SyncViewModel.lastUpdateMessage(context, state.lastUpdated)

    internal fun updateState(
        isLoading: Boolean = state.refreshing,
        result: Attendances? = state.attendances,
        updatedAt: Instant? = state.lastUpdated,
        isStale: Boolean = state.fromCache,
        errorMessage: StateEvent<String> = state.snackBarMessageEvent,
        schoolYear: SchoolYear = state.schoolYear,
        month: Month = state.month,
    ) {
        // Each argument defaults to the current value, so callers name only the fields that
        // change.
        state = AttendancesState(isLoading, result, updatedAt, isStale, errorMessage, schoolYear, month)
    }
}
