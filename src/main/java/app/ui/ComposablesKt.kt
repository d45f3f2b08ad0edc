/*
 * Builds the canteen screen in Jetpack Compose and the pieces it is made of. CanteenScreen reads
 * state from the Hilt-provided WeatherViewModel and places it in a Scaffold with a top bar, a
 * snackbar host and CanteenContent. It also wires pull-to-refresh to viewModel.refresh(), hands
 * the startup dialog state to viewModel.onStart, and shows snackbar events until the view model is
 * told they were consumed. Panel is the rounded surface that EntryLabel and CapitalizedText draw
 * into. DayOfWeekSection and DayMenu list a WeatherResult's LocationQuery entries, and PagedList
 * calls a load-more callback as a list nears its end.
 */
package app.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.R
import app.ui.components.EventEffect
import java.time.format.DateTimeFormatter
import app.ui.helpers.ChipElevation
import app.ui.helpers.DialogLayout
import app.model.LocationQuery
import app.ui.helpers.CanteenContent
import app.ui.navigation.NavDrawerController
import app.ui.helpers.CanteenTopBar
import app.ui.helpers.PanelElevation
import app.ui.helpers.RefreshSwitch
import app.ui.helpers.Section
import app.ui.helpers.SelectedColor
import app.ui.helpers.SelectedUnavailableColor
import app.ui.helpers.UnavailableColor
import app.model.WeatherResult
import app.ui.helpers.dayName
import app.ui.helpers.rememberDialogState

/**
 * Day and month without leading zeros, each followed by a dot: 5 March formats as "5.3." and 25
 * December as "25.12.".
 */
val dayMonthFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("d.M.")

/**
 * Entry screen; the view model defaults to the Hilt instance scoped to the current navigation
 * destination.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CanteenScreen(navDrawerController: NavDrawerController, viewModel: WeatherViewModel = hiltViewModel()) {
    val state = viewModel.state
    val dayDialogState = rememberDialogState()
    // Startup and day dialogs keep separate states so one can open without affecting the
    // other.
    val startupDialogState = rememberDialogState()
    val pullToRefreshState = rememberPullToRefreshState()
    // Remembered so the same host survives recomposition; a new instance would drop a snackbar
    // that is being shown.
    val snackbarHostState = remember { SnackbarHostState() }

    // Passes the gesture state, the view model's isRefreshing flag and the refresh callback to
    // RefreshSwitch.
    RefreshSwitch(pullToRefreshState, state.isRefreshing) { viewModel.refresh() }

    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Keyed on Unit, so onStart runs once when the screen enters composition and not on
    // recomposition; it receives this screen's context, coroutine scope and startup dialog state.
    LaunchedEffect(Unit) {
        viewModel.onStart(context, coroutineScope, startupDialogState)
    }

    // showSnackbar suspends until the snackbar is dismissed or times out; onConsumed reports the
    // event back to the view model.
    EventEffect(
        event = state.snackBarMessageEvent,
        onConsumed = viewModel::onSnackBarMessageEventConsumed,
        action = { message -> snackbarHostState.showSnackbar(message) },
    )
    // The dialog is composed only while its state is visible; dismissing it hides that state.
    if (startupDialogState.isVisible) StartupDialog(startupDialogState::hide)

    // The Scaffold's inner padding is forwarded so CanteenContent can keep clear of the top bar.
    Scaffold(
        topBar = { CanteenTopBar(navDrawerController, state) },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { padding ->
        CanteenContent(padding, pullToRefreshState, dayDialogState, state, viewModel)
    }
}

/**
 * Rounded 8 dp surface with an optional header drawn above the content in one Column.
 */
@Composable
fun Panel(
    modifier: Modifier = Modifier,
    tonalElevation: Dp = PanelElevation,
    color: Color = MaterialTheme.colorScheme.surface,
    badge: (@Composable BoxScope.() -> Unit)? = null,
    header: (@Composable () -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        color = color,
        tonalElevation = tonalElevation,
    ) {
        Box {
            Column {
                header?.invoke()
                content()
            }
            // Drawn after the Column inside the Box, so the badge sits on top of the content and
            // can align itself with the BoxScope it receives.
            badge?.invoke(this)
        }
    }
}

/**
 * Emits no UI; it only watches listState and calls onLoadMore.
 */
@Composable
fun PagedList(listState: LazyListState, buffer: Int = 2, onLoadMore: () -> Unit) {
    // Becomes true once the last visible item is within `buffer` items of the end
    val shouldLoadMore = remember {
        derivedStateOf {
            // With 20 items and buffer 2, a last visible index of 18 gives 18 >= 18, which is
            // true, while 17 is false. An empty list falls back to index 0 and gives 0 >= -2,
            // which is also true.
            val lastVisibleIndex = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            lastVisibleIndex >= listState.layoutInfo.totalItemsCount - buffer
        }
    }
    // The key is the remembered state object, so this collector starts once. snapshotFlow emits
    // only when the value changes, so onLoadMore fires on each switch to true, not on every scroll
    // frame.
    LaunchedEffect(shouldLoadMore) {
        snapshotFlow { shouldLoadMore.value }.collect { if (it) onLoadMore() }
    }
}

/**
 * Dialog body for one day, with a refresh button in the action slot.
 */
@Composable
fun DayMenu(day: WeatherResult, onRefresh: () -> Unit = {}) {
    DialogLayout(
        icon = { Icon(Icons.Filled.DateRange, contentDescription = null) },
        action = {
            IconButton(onClick = onRefresh) {
                Icon(Icons.Filled.Refresh, contentDescription = null)
            }
        },
        content = { day.entries.forEach { EntryLabel(it) } },
    )
}

/**
 * Entry number line above a full-width panel holding the meal text.
 */
@Composable
fun EntryLabel(item: LocationQuery) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(stringResource(2131689524, item.number))
        Panel(modifier = Modifier.fillMaxWidth()) {
            // A missing meal or missing text shows an empty panel rather than failing.
            Text(item.meal?.text.orEmpty())
        }
    }
}

@Composable
fun WalletBalance(balanceValue: Float) {
    Icon(Icons.Filled.AccountBalanceWallet, contentDescription = null)
    // Whole amounts are shown without decimals
    val formatted = remember(balanceValue) {
        // String.format uses the default locale: 12.0 gives "12", and 12.5 gives "12.50" (or
        // "12,50" where a comma is the decimal separator).
        String.format(if (balanceValue % 1 == 0f) "%.0f" else "%.2f", balanceValue)
    }
    Text(
        text = stringResource(2131689522, formatted),
        modifier = Modifier.padding(10.dp),
        style = MaterialTheme.typography.titleMedium,
    )
}

@Composable
fun DayOfWeekSection(
    day: WeatherResult,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    onEntryClick: (LocationQuery) -> Unit = {},
    onEntryLongClick: (LocationQuery) -> Unit = {},
) {
    val weekday = day.date.dayOfWeek.dayName()
    // Formatting is redone only when the date changes.
    val datePart = remember(day.date) { day.date.format(dayMonthFormatter) }
    // True when there is at least one entry and all entries share the same details key
    val sameDetailsForAll = remember(day.entries) {
        val first = day.entries.firstOrNull()
        // Rests "a" and "a" give true, while "a" and "b" give false. Entries whose meals are all
        // null also give true, because null equals null. A single entry always gives true.
        first != null && day.entries.all { it.meal?.rest == first.meal?.rest }
    }

    Section(
        title = {
            Row(modifier = Modifier.clickable(onClick = onClick)) {
                Text(weekday, style = MaterialTheme.typography.titleMedium)
                Text(datePart, modifier = Modifier.padding(start = 8.dp))
            }
        },
        modifier = modifier,
    ) {
        // When all entries share details, only the first is shown, and its click handlers receive
        // that first entry.
        val shownEntries = if (sameDetailsForAll) day.entries.take(1) else day.entries
        shownEntries.forEach { entry ->
            CapitalizedText(
                entry,
                onClick = { onEntryClick(entry) },
                onLongClick = { onEntryLongClick(entry) },
            )
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CapitalizedText(
    entry: LocationQuery,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    onLongClick: () -> Unit = {},
) {
    // The combined case must come first; otherwise an ordered entry that is not orderable would
    // match SelectedColor.
    val color = when {
        entry.ordered && !entry.orderable -> SelectedUnavailableColor
        entry.ordered -> SelectedColor
        !entry.orderable -> UnavailableColor
        else -> MaterialTheme.colorScheme.surface
    }
    // Computed on every composition, but used only when there is no description.
    val title = stringResource(2131689524, entry.number)
    val description = entry.meal?.text
    // Prefer the capitalized description, falling back to the title
    val label = remember(description) {
        // Every " , " becomes ", ", e.g. "soup , bread" shows as "Soup, bread"; a null
        // description shows the title instead.
        description?.replaceFirstChar { it.uppercase() }?.replace(" , ", ", ") ?: title
    }
    Panel(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .combinedClickable(onLongClick = onLongClick, onClick = onClick),
        color = color,
        badge = if (entry.onExchange) {
            {
                Icon(
                    Icons.Filled.CheckCircle,
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.TopEnd),
                )
            }
        } else {
            null
        },
    ) {
        Text(label)
    }
}

@Composable
fun Chip(text: String) {
    // Pill-shaped surface at ChipElevation around a single text.
    Surface(shape = CircleShape, tonalElevation = ChipElevation) {
        Text(text)
    }
}

/** The first-start dialog: how to order and use the exchange. */
@Composable
fun StartupDialog(onDismiss: () -> Unit) {
    // Tapping outside the dialog and pressing the confirm button both call onDismiss.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.canteen_intro_ok)) } },
        icon = { ComposeLambda.infoIcon() },
        text = { Text(stringResource(R.string.canteen_intro)) },
    )
}
