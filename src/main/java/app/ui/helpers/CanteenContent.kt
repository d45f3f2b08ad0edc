/*
 * Builds the canteen screen's top bar and body from WeatherUiState. The top bar adds the credit
 * and a loading bar. The body lists days lazily and asks the view model for more near the end. A
 * tap on an entry orders it and a long press exchanges it. The day dialog always shows the latest
 * version of the clicked day. The spinner dialog follows isDayLoading.
 */
package app.ui.helpers

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.pulltorefresh.PullToRefreshContainer
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.R
import app.model.WeatherResult
import app.ui.ComposeLambda
import app.ui.DayMenu
import app.ui.DayOfWeekSection
import app.ui.PagedList
import app.ui.WalletBalance
import app.ui.WeatherUiState
import app.ui.WeatherViewModel
import app.ui.navigation.NavDrawerController

/** The canteen's top bar: title, credit, and the progress of the days being loaded. */
@Composable
fun CanteenTopBar(navDrawerController: NavDrawerController, state: WeatherUiState) {
    Column {
        // The credit appears only once it is known.
        StringResTopBar(R.string.title_canteen, navDrawerController) { state.credit?.let { WalletBalance(it) } }
        // The determinate bar shows only while progress is set; updateProgress and handleDayError
        // clear it.
        state.progress?.let { LinearProgressIndicator(progress = { it }, modifier = Modifier.fillMaxWidth()) }
    }
}

/** The days' lunches (more near the end), pull to refresh, the day dialog and the order spinner. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CanteenContent(
    padding: PaddingValues,
    pullToRefreshState: PullToRefreshState,
    dayDialogState: DialogState,
    state: WeatherUiState,
    viewModel: WeatherViewModel,
) {
    Box(Modifier.nestedScroll(pullToRefreshState.nestedScrollConnection).padding(padding).fillMaxSize()) {
        val listState = rememberLazyListState()
        LazyColumn(Modifier.padding(16.dp), listState, verticalArrangement = Arrangement.spacedBy(16.dp)) {
            // The epoch day is a unique key because applyDay keeps one day per date, and it keeps
            // each row's state when days are inserted or replaced.
            items(state.days, key = { it.date.toEpochDay() }) { day ->
                DayOfWeekSection(
                    day,
                    onClick = { dayDialogState.show(day) },
                    onEntryClick = { viewModel.order(it, day.date) },
                    onEntryLongClick = { viewModel.exchange(it, day.date) },
                )
            }
        }
        // Calls loadMore as the list nears its end.
        PagedList(listState, 1, viewModel::loadMore)
        PullToRefreshContainer(pullToRefreshState, Modifier.align(Alignment.TopCenter))
        // The dialog holds the day as it was when clicked. Looking it up by date shows later
        // changes, for example after an order. It falls back to the snapshot when that date is no
        // longer in the list, for example after a refresh cleared it.
        ContentDialog(dayDialogState) {
            (dayDialogState.data as? WeatherResult)?.let { shown ->
                DayMenu(state.days.find { it.date == shown.date } ?: shown, viewModel::refresh)
            }
        }
        // The empty dismiss handler means back or an outside tap cannot close the spinner; it goes
        // only when isDayLoading turns false.
        if (state.isDayLoading) Dialog(onDismissRequest = {}) { ComposeLambda.progress() }
    }
}
