/*
 * Draws the teacher list and a single teacher's profile. TeachersContent reads TeachersState,
 * sends filter edits to NavDrawerScreenViewModel, and opens a tapped teacher's route through
 * Navigator. TeacherContent renders TeacherState and gets photo requests from TeacherViewModel.
 * Both wrap a scrolling column in a Box, whose nestedScroll connection lets a pull at the top
 * drive the refresh indicator; the indicator is drawn over the content at the top centre.
 */
package app.ui.helpers

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshContainer
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.navigation.Routes
import app.teachers.TeacherLink
import app.ui.navigation.NavDrawerController
import app.ui.navigation.Navigator
import app.ui.timetable.TimetableGrid
import coil.compose.AsyncImage
import coil.request.ImageRequest

@Composable
fun TeachersTopBar(navDrawerController: NavDrawerController) {
    // Passes the drawer controller on to the shared string-titled top bar.
    StringResTopBar(2131689784, navDrawerController)
}

/** The filter field and every teacher that matches it; a tap opens the teacher's profile. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TeachersContent(
    padding: PaddingValues,
    pullToRefreshState: PullToRefreshState,
    state: TeachersState,
    viewModel: NavDrawerScreenViewModel,
    navigator: Navigator,
) {
    // The connection has to wrap the scrolling column so that an overscroll at the top reaches the
    // pull state. The scaffold padding keeps the content below the bars.
    Box(Modifier.nestedScroll(pullToRefreshState.nestedScrollConnection).padding(padding)) {
        Column(
            Modifier.fillMaxSize().padding(16.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Every keystroke goes to the view model, which filters again right away.
            OutlinedTextField(
                value = state.filterFieldValue,
                onValueChange = viewModel::onFilterFieldValueChange,
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.teachers_filter)) },
                leadingIcon = { Icon(Icons.Filled.Search, contentDescription = null) },
                singleLine = true,
            )
            // spacedBy(16.dp) adds space on both sides of this spacer, so the gap under the field
            // is 16 + 16 + 16 = 48 dp.
            Spacer(Modifier.height(16.dp))
            // This is null before the first load, so no one is listed then. A filter that matches
            // no one also lists nothing.
            state.filteredTeachers?.forEach { teacher ->
                TeacherReferenceText(teacher, Modifier.fillMaxWidth(), state.filterFieldValue) {
                    navigator.navigate(Routes.routeFor(teacher))
                }
            }
            // With the spacing around it, this leaves room at the bottom of the scroll.
            Spacer(Modifier.height(16.dp))
        }
        PullToRefreshContainer(pullToRefreshState, Modifier.align(Alignment.TopCenter))
    }
}

/** A teacher's name and id, the parts that match [query] highlighted. */
@Composable
fun TeacherReferenceContent(teacherReference: TeacherLink, query: String) {
    // The name sits on the left and the id on the right; SpaceBetween pushes them apart.
    Row(Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(ComposeHelpers.buildHighlightedText(teacherReference.name, query))
        Text(ComposeHelpers.buildHighlightedText(teacherReference.id, query))
    }
}

@Composable
fun TeacherTopBar(teacherReference: TeacherLink, navigator: Navigator) {
    // The title is the name from the link, so it shows before the profile loads. The bar's action
    // goes up the stack through the navigator.
    BackTopBar(teacherReference.name) { navigator.navigateUp() }
}

/** The profile: photo, contacts, room, class, consultation hours and the timetable. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TeacherContent(
    padding: PaddingValues,
    pullToRefreshState: PullToRefreshState,
    state: TeacherState,
    viewModel: TeacherViewModel,
) {
    Box(Modifier.nestedScroll(pullToRefreshState.nestedScrollConnection).padding(padding)) {
        // Read once into a local so the null check smart-casts for the whole block.
        val profile = state.profile
        // Until a profile arrives, only the refresh indicator is drawn.
        if (profile != null) {
            Column(
                Modifier.fillMaxSize().padding(16.dp).verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // The view model turns the photo address into an image request.
                TeacherPhoto(profile.photo, viewModel::photoRequest)
                ComposeHelpers.resourceLabel(R.string.teacher_name, profile.name)
                ComposeHelpers.resourceLabel(R.string.teacher_username, profile.username)
                ComposeHelpers.resourceLabel(R.string.teacher_email, profile.email)
                // Optional fields get a row only when they are present; the required ones always
                // get a row.
                profile.privateEmail?.let { ComposeHelpers.resourceLabel(R.string.teacher_private_email, it) }
                // The phones are joined into one line, for example two numbers become "a, b". With
                // no phones the row is skipped.
                if (profile.phones.isNotEmpty()) {
                    ComposeHelpers.resourceLabel(R.string.teacher_phones, profile.phones.joinToString(", "))
                }
                profile.extension?.let { ComposeHelpers.resourceLabel(R.string.teacher_extension, it) }
                profile.privatePhone?.let { ComposeHelpers.resourceLabel(R.string.teacher_private_phone, it) }
                ComposeHelpers.resourceLabel(R.string.teacher_abbreviation, profile.abbreviation)
                profile.room?.let { ComposeHelpers.resourceLabel(R.string.teacher_room, it) }
                profile.classTaught?.let { ComposeHelpers.resourceLabel(R.string.teacher_class, it) }
                profile.consultation?.let { ComposeHelpers.resourceLabel(R.string.teacher_consultation, it) }
                profile.timetable?.let {
                    Text(stringResource(R.string.teacher_timetable), style = MaterialTheme.typography.titleMedium)
                    // Passed with no teacher click handler.
                    TimetableGrid(it, Modifier.fillMaxWidth(), onTeacherClick = null)
                }
            }
        }
        // Drawn after the column, so it sits on top of it.
        PullToRefreshContainer(pullToRefreshState, Modifier.align(Alignment.TopCenter))
    }
}

/** The photo, or the no-photo text when the profile has none. */
@Composable
private fun TeacherPhoto(photo: String?, request: (String) -> ImageRequest) {
    // A null photo shows the text box instead of an image.
    if (photo != null) {
        // contentDescription is null, so accessibility services skip the image.
        AsyncImage(
            request(photo),
            contentDescription = null,
            modifier = Modifier.padding(12.dp).fillMaxWidth().clip(RoundedCornerShape(4.dp)),
        )
    } else {
        Box(
            Modifier.padding(30.dp).fillMaxWidth().clip(RoundedCornerShape(4.dp)),
            contentAlignment = Alignment.Center,
        ) {
            Text(stringResource(2131689795))
        }
    }
}
