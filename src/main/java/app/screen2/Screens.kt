/*
 * Draws the attendance screen: a scaffold with a top bar, a snackbar host and a pull-to-refresh
 * box around a scrolling column. The column holds the period pickers and one card per day. All
 * data comes from AttendancesViewModel's state, and user actions go back to it as a refresh, a
 * school year or month change, or consuming a snackbar message. While no days are loaded and a
 * fetch is running, a loading text takes the place of the cards.
 */
package app.screen2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshContainer
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.attendance.AttendanceDay
import app.school.SchoolYear
import app.ui.components.EventEffect
import app.ui.helpers.RefreshSwitch
import app.ui.helpers.SchoolYearPicker
import app.ui.helpers.StringResTopBar
import app.ui.helpers.dayName
import app.ui.helpers.showMonthPicker
import app.ui.navigation.NavDrawerController
import java.time.Month
import java.time.format.DateTimeFormatter

/** Day and month without leading zeros, each followed by a dot: 7 November gives "7.11.". */
private val DAY_MONTH_FORMAT = DateTimeFormatter.ofPattern("d.M.")

/** 24-hour time with leading zeros: five past nine in the morning gives "09:05". */
private val TIME_FORMAT = DateTimeFormatter.ofPattern("HH:mm")

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AttendancesScreen(navDrawerController: NavDrawerController, viewModel: AttendancesViewModel = hiltViewModel()) {
    // Reading state here subscribes the composable, so every updateState recomposes the screen.
    val state = viewModel.state
    val pullToRefreshState = rememberPullToRefreshState()
    val snackbarHostState = remember { SnackbarHostState() }

    RefreshSwitch(pullToRefreshState, state.refreshing, viewModel::refresh)

    // The consume callback sets the event back to NoSnackBarMessage, so a message is not shown
    // again after recomposition.
    EventEffect(
        event = state.snackBarMessageEvent,
        onConsumed = viewModel::onSnackBarMessageEventConsumed,
        action = { message -> snackbarHostState.showSnackbar(message) },
    )

    // Snackbars are drawn by SnackbarSurface without the error border.
    Scaffold(
        topBar = { StringResTopBar(2131689774, navDrawerController) },
        snackbarHost = { SnackbarHost(snackbarHostState) { SnackbarSurface(it) } },
    ) { padding ->
        Box(Modifier.nestedScroll(pullToRefreshState.nestedScrollConnection).padding(padding)) {
            // A plain scrolling Column composes every day's card at once, and the pickers scroll
            // away together with the cards.
            Column(
                modifier = Modifier.fillMaxSize().padding(16.dp).verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                PeriodPickers(state.schoolYear, state.month, viewModel::onSchoolYearChange, viewModel::onMonthChange)
                val attendances = state.attendances
                // Days that are loaded take precedence, so a refresh over cached days keeps them
                // visible. With no days and no refresh running, only the pickers appear.
                if (attendances != null) {
                    attendances.days.forEach { DayCard(it, Modifier.fillMaxWidth()) }
                } else if (state.refreshing) {
                    LoadingScreen(Modifier.fillMaxWidth())
                }
            }
            // Placed after the column inside the Box, so the indicator is drawn above the content
            // at the top centre.
            PullToRefreshContainer(pullToRefreshState, Modifier.align(Alignment.TopCenter))
        }
    }
}

/** The snackbar's message on a rounded surface; an error one gets a thin border in the error colour. */
@Composable
fun SnackbarSurface(data: SnackbarData, error: Boolean = false) {
    Surface(
        shape = RoundedCornerShape(10.dp),
        tonalElevation = 10.dp,
        border = if (error) BorderStroke(1.dp, MaterialTheme.colorScheme.error) else null,
    ) {
        // Only the message is drawn; any action label or dismiss action in the visuals is not
        // shown.
        Text(data.visuals.message, Modifier.padding(10.dp))
    }
}

/** A day: its weekday and date, then the times the student passed the gate. */
@Composable
fun DayCard(day: AttendanceDay, modifier: Modifier = Modifier) {
    Card(modifier) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row {
                Text(day.date.dayOfWeek.dayName(), style = MaterialTheme.typography.titleMedium)
                Text(day.date.format(DAY_MONTH_FORMAT), modifier = Modifier.padding(start = 8.dp))
            }
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                // Times appear in list order on a single row, so 7:45 and 15:10 print as "07:45"
                // and "15:10". A day with no times shows an empty row.
                day.times.forEach { Text(it.format(TIME_FORMAT)) }
            }
        }
    }
}

@Composable
fun LoadingScreen(modifier: Modifier = Modifier) {
    Box(modifier, contentAlignment = Alignment.Center) {
        // The text is centred within whatever width the caller passes in the modifier.
        Text(stringResource(2131689509), style = MaterialTheme.typography.headlineSmall)
    }
}

/** The school year and month pickers side by side, 160 dp each. */
@Composable
fun PeriodPickers(
    schoolYear: SchoolYear,
    month: Month,
    onSchoolYearChange: (SchoolYear) -> Unit,
    onMonthChange: (Month) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Centred as a pair, so on wide screens the two pickers stay together in the middle.
    Row(modifier.fillMaxWidth(), Arrangement.Center, Alignment.CenterVertically) {
        // Each change goes straight to the view model, which clears the shown days and fetches the
        // new period.
        SchoolYearPicker(schoolYear, Modifier.width(160.dp), onChange = onSchoolYearChange)
        showMonthPicker(month, Modifier.width(160.dp), onChange = onMonthChange)
    }
}
