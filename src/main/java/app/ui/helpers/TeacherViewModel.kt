/*
 * Loads one teacher's profile for the profile screen and builds the request for the photo. load
 * records which teacher to show, and refresh fetches that teacher again. The state is written
 * through the private mutable holder and exposed read-only.
 */
package app.ui.helpers

import android.content.Context
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.R
import app.lunch.SchoolApi
import app.teachers.TeacherLink
import app.teachers.TeacherProfile
import app.ui.components.NoSnackBarMessage
import app.ui.components.SnackBarMessage
import app.ui.components.StateEvent
import coil.request.ImageRequest
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.net.URI
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** A teacher's profile screen. */
data class TeacherState(
    val isLoading: Boolean = false,
    val profile: TeacherProfile? = null,
    val snackBarMessageEvent: StateEvent<String> = NoSnackBarMessage,
)

@HiltViewModel
class TeacherViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val schoolApi: SchoolApi,
) : ViewModel() {
    private val mutableState = mutableStateOf(TeacherState())
    /**
     * Exposed as State, so the screen can read it but not replace it.
     */
    val state: State<TeacherState> = mutableState

    private var teacherReference: TeacherLink? = null
    /**
     * The fetch in flight, if any. refresh checks it so it does not start a second fetch.
     */
    private var loadJob: Job? = null

    fun load(teacherReference: TeacherLink) {
        // Set before refresh, which reads it.
        this.teacherReference = teacherReference
        refresh()
    }

    fun refresh() {
        // Does nothing until load has named a teacher.
        val reference = teacherReference ?: return
        // The pull indicator asks again while a fetch runs: that one fetch answers both.
        if (loadJob?.isActive == true) return
        // An earlier profile stays on screen while the new one loads, and also if the fetch fails.
        mutableState.value = state.value.copy(isLoading = true)
        loadJob = launchFetch(context, { schoolApi.fetchTeacherProfile(reference.id) }, {
            mutableState.value = state.value.copy(isLoading = false, profile = it)
        }) { mutableState.value = state.value.copy(isLoading = false, snackBarMessageEvent = SnackBarMessage(it)) }
    }

    fun onSnackBarMessageEventConsumed() {
        // Resets the message to its starting value once the snackbar has shown it.
        mutableState.value = state.value.copy(snackBarMessageEvent = NoSnackBarMessage)
    }

    /** The request for a profile photo; [photo] is the address the profile page gives. */
    fun photoRequest(photo: String): ImageRequest = ImageRequest.Builder(context)
        .data(URI(context.getString(R.string.portal_base_url)).resolve(photo).toString())
        .build()
}
