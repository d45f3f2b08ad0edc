/*
 * Holds the grades screen's state as one MainUiState that is replaced by copy on every change, so
 * Compose redraws from a whole snapshot. onStart, refresh and both selectors start fetches through
 * load, which keeps only the newest request alive. The selectors store the new year or half before
 * refreshing because refresh reads them from uiState. The sheet and snackbar methods change only
 * their own field.
 */
package app.ui.main

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import app.lunch.SchoolApi
import app.data.StudentScores
import app.school.SchoolHalf
import app.school.SchoolYear
import app.ui.components.NoSnackBarMessage
import app.ui.components.SnackBarMessage
import app.ui.components.StateEvent
import app.ui.helpers.launchFetch
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.LocalDate
import javax.inject.Inject
import model.Tag
import kotlinx.coroutines.Job

/** The grades screen: the chosen school year and half, their subjects, and the grade whose sheet is open. */
data class MainUiState(
    val isLoading: Boolean = false,
    val scores: StudentScores? = null,
    val schoolYear: SchoolYear = SchoolYear.fromDate(LocalDate.now()),
    val schoolHalf: SchoolHalf = currentHalf(),
    val sheetGrade: Tag? = null,
    val snackBarMessageEvent: StateEvent<String> = NoSnackBarMessage,
) {
    /**
     * Derived from sheetGrade, so visibility and the open grade cannot disagree; dismissSheet
     * hides the sheet by clearing the grade.
     */
    val isSheetVisible: Boolean get() = sheetGrade != null
}

/** February to August belong to the second half of the school year. */
private fun currentHalf(): SchoolHalf = SchoolHalf.entries[if (LocalDate.now().monthValue in 2..8) 1 else 0]

@HiltViewModel
class MainViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val schoolApi: SchoolApi,
) : ViewModel() {
    var uiState by mutableStateOf(MainUiState())
        private set

    /**
     * Set by the first load and never reset to null, so onStart starts at most one load in this
     * view model's life, even if that load fails and scores stays null.
     */
    private var loadJob: Job? = null

    /** The first visit shows the portal's current period; a later one keeps what is on screen. */
    fun onStart() {
        if (uiState.scores == null && loadJob == null) load { schoolApi.fetchAllStudentScores() }
    }

    /**
     * The fetch lambda reads uiState when it runs, so it fetches whatever year and half are stored
     * by then.
     */
    fun refresh() = load { schoolApi.fetchStudentScores(uiState.schoolYear, uiState.schoolHalf) }

    fun selectSchoolYear(schoolYear: SchoolYear) {
        // Must come before refresh, which reads the year from uiState.
        uiState = uiState.copy(schoolYear = schoolYear)
        refresh()
    }

    fun selectSchoolHalf(schoolHalf: SchoolHalf) {
        uiState = uiState.copy(schoolHalf = schoolHalf)
        refresh()
    }

    fun openSheet(grade: Tag) {
        uiState = uiState.copy(sheetGrade = grade)
    }

    fun dismissSheet() {
        uiState = uiState.copy(sheetGrade = null)
    }

    fun onSnackBarMessageEventConsumed() {
        uiState = uiState.copy(snackBarMessageEvent = NoSnackBarMessage)
    }

    private fun load(fetch: suspend () -> StudentScores) {
        // A newer choice cancels the older request, so its late answer cannot replace the newer one.
        loadJob?.cancel()
        uiState = uiState.copy(isLoading = true)
        // Loading ends on each outcome but cancellation: a cancelled request has a newer one running.
        loadJob = launchFetch(context, fetch, { uiState = uiState.copy(isLoading = false, scores = it) }) {
            uiState = uiState.copy(isLoading = false, snackBarMessageEvent = SnackBarMessage(it))
        }
    }
}
