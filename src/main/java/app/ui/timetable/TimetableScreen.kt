/*
 * Draws the class timetable screen from TimetableViewModel's state: a scaffold with a snackbar
 * host, year and class pickers, and a lesson grid under pull-to-refresh. TimetableScreen wires
 * start, refresh and snackbar events; TimetableContent lays out pickers and grid; TimetableGrid,
 * LessonSlot and LessonCard nest from the whole week down to one lesson. Choices flow back only
 * through view model calls, state flows down as parameters, and a teacher tap becomes navigation.
 */
package app.ui.timetable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshContainer
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.R
import app.navigation.Routes
import app.teachers.TeacherLink
import app.timetable.Lesson
import app.timetable.Timetable
import app.ui.components.EventEffect
import app.ui.helpers.RefreshSwitch
import app.ui.helpers.SchoolYearPicker
import app.ui.helpers.StringResTopBar
import app.ui.navigation.NavDrawerController
import app.ui.navigation.Navigator
import app.ui.widgets.Dropdown

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TimetableScreen(
    navDrawerController: NavDrawerController,
    navigator: Navigator,
    viewModel: TimetableViewModel = hiltViewModel(),
) {
    // Keyed on Unit, so it runs once while the screen stays in composition; onStart itself skips
    // the load when a timetable or a load already exists.
    LaunchedEffect(Unit) { viewModel.onStart() }
    val state = viewModel.uiState
    val pullToRefreshState = rememberPullToRefreshState()
    val snackbarHostState = remember { SnackbarHostState() }
    // Ties the pull indicator to isLoading; a refresh call from it is ignored by the view model
    // while a load is running.
    RefreshSwitch(pullToRefreshState, state.isLoading) { viewModel.refresh() }
    // The consumed callback resets the event to NoSnackBarMessage in the view model's state.
    EventEffect(state.snackBarMessageEvent, viewModel::onSnackBarMessageEventConsumed) { message ->
        snackbarHostState.showSnackbar(message)
    }
    Scaffold(
        topBar = { StringResTopBar(2131689775, navDrawerController) },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { padding ->
        TimetableContent(padding, pullToRefreshState, state, viewModel, navigator)
    }
}

/** The year and class pickers above the timetable; a tap on a teacher opens the profile. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TimetableContent(
    padding: PaddingValues,
    pullToRefreshState: PullToRefreshState,
    state: TimetableUiState,
    viewModel: TimetableViewModel,
    navigator: Navigator,
) {
    // The nested scroll connection lets overscroll of the scrolling column below drive the pull
    // gesture; the scaffold padding keeps content clear of the top bar.
    Box(Modifier.nestedScroll(pullToRefreshState.nestedScrollConnection).padding(padding)) {
        Column(
            modifier = Modifier.fillMaxSize().padding(16.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(20.dp),
        ) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                SchoolYearPicker(state.schoolYear, Modifier.weight(1f), onChange = viewModel::selectSchoolYear)
                val timetable = state.timetable
                // The class dropdown appears only once a timetable with a selected class is
                // loaded; its options are that timetable's classes.
                if (timetable?.selectedClass != null) {
                    Dropdown(
                        modifier = Modifier.weight(1f),
                        label = stringResource(R.string.timetable_class),
                        options = timetable.classes,
                        selected = timetable.selectedClass,
                        onChange = viewModel::selectSchoolClass,
                    )
                }
            }
            // Before the first answer, or after a failed one, only the pickers show. Teacher taps
            // navigate to the route Routes.routeFor builds from the link.
            state.timetable?.let { timetable ->
                TimetableGrid(timetable, Modifier.fillMaxSize()) { navigator.navigate(Routes.routeFor(it)) }
            }
        }
        PullToRefreshContainer(pullToRefreshState, Modifier.align(Alignment.TopCenter))
    }
}

/** The periods as columns and a row per day; each period's slot holds its lessons. */
@Composable
fun TimetableGrid(timetable: Timetable, modifier: Modifier = Modifier, onTeacherClick: ((TeacherLink) -> Unit)?) {
    // One horizontal scroll wraps the header and all day rows, so they scroll together; every cell
    // has a fixed width, so columns line up by position alone.
    Column(modifier.horizontalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            Spacer(Modifier.width(DayNameWidth))
            for (period in timetable.periods) {
                Column(Modifier.width(SlotWidth), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(period.number.toString(), style = MaterialTheme.typography.labelLarge)
                    Text(period.time, style = MaterialTheme.typography.labelSmall)
                }
            }
        }
        // The i-th lesson list of a day lands under the i-th period header; nothing checks that a
        // day has as many lists as there are periods.
        for (day in timetable.days) {
            // Min intrinsic height makes the row as tall as its tallest slot, and each slot's
            // fillMaxHeight then stretches to that height.
            Row(Modifier.height(IntrinsicSize.Min), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(day.name, Modifier.width(DayNameWidth).align(Alignment.CenterVertically))
                for (lessons in day.lessons) LessonSlot(lessons, onTeacherClick)
            }
        }
    }
}

private val DayNameWidth = 40.dp
private val SlotWidth = 100.dp

/** A period's slot: its lessons (one per group) one under another; up to two share the height. */
@Composable
fun LessonSlot(lessons: List<Lesson>, onTeacherClick: ((TeacherLink) -> Unit)?) {
    Column(Modifier.width(SlotWidth).fillMaxHeight(), verticalArrangement = Arrangement.spacedBy(2.dp)) {
        for (lesson in lessons) {
            // One or two lessons split the slot's height by weight, two getting half each; three
            // or more get 50.dp each and the row grows to fit them.
            val size = if (lessons.size <= 2) Modifier.weight(1f) else Modifier.height(50.dp)
            LessonCard(lesson, size.fillMaxWidth(), onTeacherClick)
        }
    }
}

/** A lesson: subject, teacher (a tap opens the profile; with no tap, on a teacher's own timetable, the class), room and group. */
@Composable
fun LessonCard(lesson: Lesson, modifier: Modifier = Modifier, onTeacherClick: ((TeacherLink) -> Unit)?) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(5.dp),
        color = MaterialTheme.colorScheme.surfaceVariant,
    ) {
        Column(Modifier.padding(4.dp)) {
            Text(lesson.subject, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.bodySmall)
            // The class replaces the teacher only when there is no tap handler; with a handler, or
            // with no class, the teacher line shows if there is a teacher.
            val schoolClass = lesson.schoolClass.takeIf { onTeacherClick == null }
            if (schoolClass != null) Text(schoolClass, style = MaterialTheme.typography.labelSmall)
            else lesson.teacher?.let { teacher ->
                Text(
                    teacher.name,
                    modifier = Modifier.clickable { onTeacherClick?.invoke(teacher) },
                    style = MaterialTheme.typography.labelSmall,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            // Room and group, whichever exist, joined by a middle dot: room A12 and group 2 give
            // "A12 · 2"; with neither, the line is left out.
            val place = listOfNotNull(lesson.room, lesson.group).joinToString(" · ")
            if (place.isNotEmpty()) Text(place, style = MaterialTheme.typography.labelSmall)
        }
    }
}
