/*
 * Holds the teachers screen state and loads the list from SchoolApi through launchFetch. uiState
 * is always replaced by a copy, never changed in place, so Compose recomposes on each change. The
 * filter text and the filtered list are always written together, which keeps the shown list in
 * step with the field.
 */
package app.ui.helpers

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import app.lunch.SchoolApi
import app.teachers.TeacherLink
import app.teachers.TeacherList
import app.ui.components.NoSnackBarMessage
import app.ui.components.SnackBarMessage
import app.ui.components.StateEvent
import app.util.normalizeForSearch
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job

/** The teachers screen: every teacher, and those whose name or id contain the filter. */
data class TeachersState(
    val isLoading: Boolean = false,
    val teachers: TeacherList? = null,
    val filterFieldValue: String = "",
    val snackBarMessageEvent: StateEvent<String> = NoSnackBarMessage,
    val filteredTeachers: List<TeacherLink>? = null,
)

@HiltViewModel
class NavDrawerScreenViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val schoolApi: SchoolApi,
) : ViewModel() {
    var uiState by mutableStateOf(TeachersState())
        private set

    private var loadJob: Job? = null

    /** Fetches the list the first time the screen is shown. */
    fun load() {
        // A failed first fetch leaves teachers null, so the next load tries again.
        if (uiState.teachers == null) refresh()
    }

    fun refresh() {
        // The pull indicator asks again while a fetch runs: that one fetch answers both.
        if (loadJob?.isActive == true) return
        // Teachers already loaded stay visible during a refresh and after a failed one, because
        // only the loading flag and the message change.
        uiState = uiState.copy(isLoading = true)
        loadJob = launchFetch(context, { schoolApi.fetchTeachers() }, {
            // The filter text is read when the fetch finishes, so text typed during loading
            // already applies to the new list.
            uiState = uiState.copy(isLoading = false, teachers = it, filteredTeachers = filter(it, uiState.filterFieldValue))
        }) { uiState = uiState.copy(isLoading = false, snackBarMessageEvent = SnackBarMessage(it)) }
    }

    fun onFilterFieldValueChange(value: String) {
        // Before the list has loaded, the filtered list stays null and the screen lists no one.
        uiState = uiState.copy(filterFieldValue = value, filteredTeachers = uiState.teachers?.let { filter(it, value) })
    }

    fun onSnackBarMessageEventConsumed() {
        uiState = uiState.copy(snackBarMessageEvent = NoSnackBarMessage)
    }

    private fun filter(teachers: TeacherList, filter: String): List<TeacherLink> {
        val query = normalizeForSearch(filter)
        return teachers.teachers.filter {
            // Both sides go through normalizeForSearch and are compared ignoring case. A teacher
            // matches when either the name or the id contains the query.
            normalizeForSearch(it.name).contains(query, ignoreCase = true) ||
                normalizeForSearch(it.id).contains(query, ignoreCase = true)
        }
    }
}
