/*
 * Keeps the class timetable screen's state in one TimetableUiState replaced by copy, and runs
 * every fetch through load, which cancels the previous request. The first visit asks for the
 * portal's default timetable; later choices ask for a given year and class. Each answer replaces
 * the whole timetable, with its class list and selected class.
 */
package app.ui.timetable

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import app.lunch.SchoolApi
import app.school.SchoolYear
import app.timetable.SchoolClass
import app.timetable.Timetable
import app.ui.components.NoSnackBarMessage
import app.ui.components.SnackBarMessage
import app.ui.components.StateEvent
import app.ui.helpers.launchFetch
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.Job

/** The class timetable screen: the chosen school year and the timetable shown (with its class choices). */
data class TimetableUiState(
    val isLoading: Boolean = false,
    val timetable: Timetable? = null,
    val schoolYear: SchoolYear = SchoolYear.fromDate(LocalDate.now()),
    val snackBarMessageEvent: StateEvent<String> = NoSnackBarMessage,
)

@HiltViewModel
class TimetableViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val schoolApi: SchoolApi,
) : ViewModel() {
    var uiState by mutableStateOf(TimetableUiState())
        private set

    /**
     * Never reset to null after the first load, so onStart loads at most once per view model.
     */
    private var loadJob: Job? = null

    /** The first visit shows the portal's current timetable (the student's class). */
    fun onStart() {
        if (uiState.timetable == null && loadJob == null) load { schoolApi.fetchAllClassTimetables() }
    }

    /**
     * Loads the shown class again. The refresh indicator also calls this when a load starts; that
     * load is left alone, or the shown (old) class would replace the one just chosen.
     */
    fun refresh() {
        // With no timetable yet, the class passed is null.
        if (!uiState.isLoading) load { schoolApi.fetchClassTimetable(uiState.schoolYear, uiState.timetable?.selectedClass) }
    }

    /** Another year has other classes: the portal picks the class. */
    fun selectSchoolYear(schoolYear: SchoolYear) {
        uiState = uiState.copy(schoolYear = schoolYear)
        load { schoolApi.fetchClassTimetable(schoolYear, null) }
    }

    /**
     * Unlike refresh, this does not wait for a running load but cancels it; the dropdown keeps
     * showing the old class until the answer arrives, since the state is not changed first.
     */
    fun selectSchoolClass(schoolClass: SchoolClass) = load { schoolApi.fetchClassTimetable(uiState.schoolYear, schoolClass) }

    fun onSnackBarMessageEventConsumed() {
        uiState = uiState.copy(snackBarMessageEvent = NoSnackBarMessage)
    }

    private fun load(fetch: suspend () -> Timetable) {
        // A newer choice cancels the older request, so its late answer cannot replace the newer one.
        loadJob?.cancel()
        uiState = uiState.copy(isLoading = true)
        // Loading ends on each outcome but cancellation: a cancelled request has a newer one running.
        loadJob = launchFetch(context, fetch, { uiState = uiState.copy(isLoading = false, timetable = it) }) {
            uiState = uiState.copy(isLoading = false, snackBarMessageEvent = SnackBarMessage(it))
        }
    }
}
