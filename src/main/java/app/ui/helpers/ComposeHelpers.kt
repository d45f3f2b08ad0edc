/*
 * Gathers Compose building blocks and small non-UI helpers. The UI side covers top bars, drawer
 * items, a progress spinner, the login, navigation, teacher, teachers and grades screens, badges,
 * cards, highlighted text and a username field. The helpers cover a Jsoup wrapper, cancellation
 * and Json guards, a single-or-list accumulator, a flow-collector error wrapper, coroutine-context
 * merging, a duration formatter and a list copy. The screen composables share one order of steps:
 * start a load in a LaunchedEffect keyed on Unit, read view-model state, bind pull-to-refresh to
 * the loading flag, hand the one-shot snackbar event to EventEffect, then lay out a Scaffold.
 * State lives in the view models and in remembered holders such as SnackbarHostState, which the
 * effects and the Scaffold's snackbar slot share.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.helpers

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.NavigationDrawerItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import app.R
import app.login.ui.LoginViewModel
import app.login.ui.SourceEvent
import app.login.ui.SourceOne
import app.login.ui.SourceThree
import app.login.ui.SourceTwo
import app.login.ui.handleLoginEvents
import app.ui.components.EventEffect
import app.ui.details.LoginForm
import app.ui.navigation.NavDrawerController
import app.ui.navigation.Navigator
import navigation.ListItemData
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.teachers.TeacherLink
import app.ui.components.HorizontalSpacer
import app.ui.theme.HighlightColor
import app.util.normalizeForSearch
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.automirrored.filled.ViewList
import androidx.compose.material.icons.filled.ViewModule
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import app.ui.helpers.ComposeHelpers.drawLabel
import app.ui.main.BadgeDefaults
import app.ui.main.BottomSheetHost
import app.ui.main.MainContent
import app.ui.main.MainTopBar
import app.ui.main.MainViewModel
import app.ui.main.gradeColor
import app.util.rememberViewMode
import labels.ColorSizes
import listing.ViewMode
import model.Tag
import theme.CardElevation
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.surfaceColorAtElevation
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import java.util.ArrayList
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CopyableThreadContextElement
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import org.jsoup.Jsoup
import org.jsoup.nodes.Document

/**
 * Despite the name, this lays out only a TopAppBar, with the title text, the drawer icon bound to
 * navDrawerController and the caller's actions in the trailing row.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TitledScaffold(
    title: String,
    navDrawerController: NavDrawerController,
    actions: @Composable RowScope.() -> Unit = {},
) {
    TopAppBar(
        title = { Text(title) },
        navigationIcon = { NavDrawerIcon(navDrawerController) },
        actions = actions,
    )
}

/**
 * The icon switches between the selected and unselected vectors on the same checked flag that
 * marks the item selected, and the item title doubles as the icon's content description.
 */
@Composable
fun ClickableItem(
    item: ListItemData,
    checked: Boolean,
    onClick: () -> Unit,
) {
    NavigationDrawerItem(
        label = { Text(item.title) },
        selected = checked,
        onClick = onClick,
        modifier = Modifier.padding(NavigationDrawerItemDefaults.ItemPadding),
        icon = {
            Icon(
                imageVector = if (checked) item.selectedIcon else item.unselectedIcon,
                contentDescription = item.title,
            )
        },
    )
}

/**
 * Fills all available space and centers an indeterminate spinner; showLoginScreen shows it in
 * place of the form while loading.
 */
@Composable
fun showProgress() {
    Box(
        modifier = Modifier.Companion.fillMaxSize(),
        contentAlignment = Alignment.Companion.Center
    ) { CircularProgressIndicator() }
}

@Composable
fun showLoginScreen(
    navigator: Navigator,
    viewModel: LoginViewModel = viewModel()
) {
    val uiState = viewModel.uiState()
    // The effect restarts only when event changes by equality, so a new event value is handled
    // once, while an equal event emitted again does not rerun handleLoginEvents.
    LaunchedEffect(uiState.event) {
        handleLoginEvents(uiState, navigator)
    }
    // While loading, the form is removed from composition entirely, not just covered, so its
    // remembered state such as the snackbar host starts fresh afterwards.
    if (uiState.loading) {
        showProgress()
    } else {
        showLoginForm(viewModel)
    }
}

@Composable
fun showLoginForm(viewModel: LoginViewModel) {
    // Reads the state itself instead of taking it from showLoginScreen, so this form can also be
    // shown on its own.
    val state = viewModel.uiState()
    val snackbarHostState = remember { SnackbarHostState() }
    val event = state.event
    // The label is resolved here during composition because stringResource is composable and
    // cannot be called inside the suspend block of LaunchedEffect.
    val label = if (event is SourceEvent) {
        // Used as a value with no else branch, this when must cover every SourceEvent, so adding a
        // subtype requires a new string here.
        when (event) {
            is SourceOne -> stringResource(R.string.action_list_events)
            is SourceTwo -> stringResource(R.string.action_map_events)
            is SourceThree -> stringResource(R.string.action_timeline_events)
        }
    } else {
        null
    }
    // showSnackbar suspends until the snackbar is dismissed; if event changes first, the effect
    // restarts and that wait is cancelled before the new label is shown.
    LaunchedEffect(event) {
        if (event is SourceEvent && label != null) {
            snackbarHostState.showSnackbar(label)
        }
    }
    Scaffold(
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) {
        LoginForm(viewModel, state)
    }
}

@Composable
fun showNavigationScreen(
    navigator: Navigator,
    screenState: LoginScreenState = viewModel()
) {
    NavigationScreenEffect()
    val settings = collectSettingsState()
    val state = rememberDrawerState(DrawerValue.Closed)
    val scope = rememberCoroutineScope()
    val items = DrawerItem.entries
    val footerItems = DrawerFooterItem.entries
    // Starts at DrawerItem.Default; syncSelectedItem below later updates it from the nav
    // controller, so the drawer highlight follows navigation that does not go through the drawer.
    val selectedItem = ComposeHelpers.rememberMutableState(DrawerItem.Default)
    val navController = rememberNavController()
    // Remembered without keys, so later profile changes in settings do not change the start route.
    val startRoute = remember { createStartRoute(DrawerHeaderDefaults, settings.value.profile) }
    // Wraps the same drawer state and coroutine scope that the drawer content uses, so opening or
    // closing from the host and from the drawer act on one state.
    val drawerController = rememberDrawerController(drawerState = state, coroutineScope = scope)
    // navController is remembered, so this key never changes and the sync starts once for the
    // lifetime of this screen in composition.
    LaunchedEffect(navController) {
        syncSelectedItem(navController, items, selectedItem)
    }
    // Reading .value during composition subscribes this screen to the event, so a new login event
    // triggers recomposition and EventEffect.
    val event = screenState.event.value
    EventEffect(
        event = event,
        onConsumed = screenState::onLoginEventConsumed,
        action = { navigator.navigateUp() }
    )
    // Drawer content and host receive the same navController, state and startRoute, so a selection
    // in the drawer navigates the host graph shown beside it.
    ModalNavigationDrawer(
        drawerContent = {
            NavigationDrawerContent(items, footerItems, selectedItem, scope, navController, state, startRoute, screenState, navigator)
        },
        drawerState = state
    ) {
        NavigationDrawerHost(startRoute, navController, drawerController)
    }
}


@Composable
fun TeacherReferenceText(
    teacherReference: TeacherLink,
    modifier: Modifier = Modifier,
    query: String = "",
    onClick: () -> Unit = {},
) {
    // The whole surface is the click target; query is passed along with the link to
    // TeacherReferenceContent, and its empty default means nothing is matched.
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(4.dp),
        tonalElevation = 4.dp,
    ) {
        TeacherReferenceContent(teacherReference, query)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TeacherScreen(
    teacherReference: TeacherLink,
    viewModel: TeacherViewModel = hiltViewModel(),
    navigator: Navigator,
) {
    // Keyed on Unit, the load runs once per entry into composition; a different teacherReference
    // passed to the same composition does not trigger a reload here.
    LaunchedEffect(Unit) { viewModel.load(teacherReference) }
    val state = viewModel.state.value
    val pullToRefreshState = rememberPullToRefreshState()
    val snackbarHostState = remember { SnackbarHostState() }
    // Pull-to-refresh shows its indicator from state.isLoading and calls refresh on pull, so
    // loading started by load also shows the indicator.
    RefreshSwitch(pullToRefreshState, state.isLoading) { viewModel.refresh() }
    // The message event goes to the screen's own SnackbarHostState, which the Scaffold's snackbar
    // slot renders; the view model is told once the event is consumed.
    EventEffect(
        event = state.snackBarMessageEvent,
        onConsumed = viewModel::onSnackBarMessageEventConsumed,
    ) { message -> snackbarHostState.showSnackbar(message) }
    Scaffold(
        topBar = { TeacherTopBar(teacherReference, navigator) },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { padding ->
        TeacherContent(padding, pullToRefreshState, state, viewModel)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TeachersScreen(
    navDrawerController: NavDrawerController,
    navigator: Navigator,
    viewModel: NavDrawerScreenViewModel = hiltViewModel(),
) {
    LaunchedEffect(Unit) { viewModel.load() }
    // Read directly from uiState, unlike TeacherScreen's state.value, so the same sequence of
    // load, refresh, snackbar and Scaffold runs on this view model's state type.
    val state = viewModel.uiState
    val pullToRefreshState = rememberPullToRefreshState()
    val snackbarHostState = remember { SnackbarHostState() }
    RefreshSwitch(pullToRefreshState, state.isLoading) { viewModel.refresh() }
    EventEffect(
        event = state.snackBarMessageEvent,
        onConsumed = viewModel::onSnackBarMessageEventConsumed,
    ) { message -> snackbarHostState.showSnackbar(message) }
    Scaffold(
        topBar = { TeachersTopBar(navDrawerController) },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { padding ->
        TeachersContent(padding, pullToRefreshState, state, viewModel, navigator)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BackTopBar(
    title: String,
    onBack: () -> Unit = {},
) {
    // onBack defaults to a no-op, so the back arrow does nothing unless a callback is passed; the
    // icon has no content description.
    TopAppBar(
        title = { Text(title) },
        navigationIcon = {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        },
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LabeledValueCard(
    label: String,
    value: String,
    action: () -> Unit = {},
) {
    // The Int overload of RoundedCornerShape takes a percentage, so corners are 28% of the smaller
    // side rather than a fixed dp; the whole surface runs action, a no-op by default.
    Surface(
        onClick = action,
        shape = RoundedCornerShape(28),
        tonalElevation = 10.dp,
    ) {
        Column {
            Text(label)
            Text(value)
        }
    }
}

@Composable
fun lettersLabel(
    grade: Tag,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
) {
    // grade.small picks the badge height, while the width comes from drawLabel's fixed
    // BadgeDefaults.Size, so small grades give shorter badges of the same width.
    val height = if (grade.small) ColorSizes.Small else ColorSizes.Large
    // Keyed by the value: this call site shows another grade when another period loads.
    val color = remember(grade.value) { gradeColor(grade.value) }
    // Only the single character valueChar is drawn, not the full value.
    drawLabel(grade.valueChar.toString(), color, modifier, height, onClick)
}

@Composable
fun viewModeIcon(viewMode: ViewMode, onViewModeChange: (ViewMode) -> Unit) {
    // The icon shows the mode a click switches to: in LIST the module (grid) icon appears, in GRID
    // the list icon.
    val icon = remember(viewMode) {
        when (viewMode) {
            ViewMode.LIST -> Icons.Filled.ViewModule
            ViewMode.GRID -> Icons.AutoMirrored.Filled.ViewList
        }
    }
    val nextViewMode = remember(viewMode) {
        when (viewMode) {
            ViewMode.LIST -> ViewMode.GRID
            ViewMode.GRID -> ViewMode.LIST
        }
    }
    // Remembering the lambda keeps one instance across recompositions until the next mode or the
    // callback changes, so IconButton sees a stable onClick.
    val onClick = remember(nextViewMode, onViewModeChange) { { onViewModeChange(nextViewMode) } }
    IconButton(onClick = onClick) {
        Icon(icon, contentDescription = null)
    }
}

object ComposeHelpers {

    /**
     * Slot version: the header row takes clicks only when enabled is true and onClick is set, and
     * content below the header is never part of that click area.
     */
    @JvmStatic
    @Composable
    fun sectionCard(
        title: @Composable () -> Unit = {},
        enabled: Boolean = true,
        content: @Composable ColumnScope.() -> Unit = {},
        onClick: (() -> Unit)? = null,
        modifier: Modifier,
        actions: @Composable () -> Unit = {},
    ) {
        Surface(
            modifier = modifier,
            shape = RoundedCornerShape(12.dp),
            tonalElevation = CardElevation,
            shadowElevation = CardElevation,
        ) {
            Column {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(enabled = enabled && onClick != null) { onClick?.invoke() },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight(1f) gives the title all the width the actions leave over, which
                    // pushes the actions to the end of the row.
                    Box(modifier = Modifier.weight(1f)) {
                        title()
                    }
                    actions()
                }
                content()
            }
        }
    }

    @OptIn(ExperimentalLayoutApi::class)
    @JvmStatic
    @Composable
    fun labeledItemList(
        label: String? = null,
        items: List<Tag>,
        onItemClick: (Tag) -> Unit = {},
    ) {
        // A label gets a trailing colon, so "Math" is shown as "Math:"; null shows no label at
        // all.
        if (label != null) {
            Text(
                label + ":",
                modifier = Modifier.padding(vertical = 10.dp),
                style = MaterialTheme.typography.labelLarge,
            )
        }
        // FlowRow wraps badges onto new lines, with 5 dp between badges and between lines.
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(5.dp, Alignment.Start),
            verticalArrangement = Arrangement.spacedBy(5.dp, Alignment.Top),
        ) {
            for (item in items) {
                // onClick is always non-null here, so every badge is clickable, even with the
                // default no-op onItemClick.
                lettersLabel(item, Modifier.align(Alignment.CenterVertically), onClick = { onItemClick(item) })
            }
        }
    }

    @JvmStatic
    @Composable
    fun sectionCard(
        title: String,
        enabled: Boolean = true,
        content: @Composable ColumnScope.() -> Unit = {},
        onClick: (() -> Unit)? = null,
        modifier: Modifier,
        actions: @Composable () -> Unit = {},
    ) {
        // String overload: wraps title in plain Text and passes every other argument unchanged to
        // the slot version.
        sectionCard(
            title = { Text(title) },
            enabled = enabled,
            content = content,
            onClick = onClick,
            modifier = modifier,
            actions = actions,
        )
    }

    @JvmStatic
    @Composable
    fun textTile(
        text: String,
        modifier: Modifier = Modifier,
        onClick: (String) -> Unit,
    ) {
        Surface(
            modifier = modifier,
            shape = RoundedCornerShape(4.dp),
            tonalElevation = 4.dp,
        ) {
            // Only the text itself is clickable, not the padding area of the surface, and the
            // callback receives the tile's own text.
            Text(text, modifier = Modifier.clickable { onClick(text) })
        }
    }

    @JvmStatic
    @Composable
    fun <T> rememberMutableState(initial: T): MutableState<T> = remember { mutableStateOf(initial) }

    /** Draws [text] centered on a clipped, colored badge; clickable when [onClick] is set. */
    @Composable
    fun drawLabel(
        text: String,
        bg: Color,
        modifier: Modifier = Modifier,
        height: Dp = BadgeDefaults.Size,
        onClick: (() -> Unit)? = null
    ) {
        // The caller's modifier comes first, then size, clip and background, so the color fills
        // only the clipped badge shape at the fixed width.
        val shaped = modifier
            .size(width = BadgeDefaults.Size, height = height)
            .clip(BadgeDefaults.Shape)
            .background(bg)
        Box(
            modifier = if (onClick != null) shaped.clickable(onClick = onClick) else shaped,
            contentAlignment = Alignment.Center
        ) {
            Text(text = text, color = Color.DarkGray, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun GradesScreen(
        navDrawerController: NavDrawerController,
        navigator: Navigator,
        viewModel: MainViewModel = hiltViewModel()
    ) {
        // onStart runs once per entry into composition, because the Unit key never changes.
        LaunchedEffect(Unit) { viewModel.onStart() }
        val state = viewModel.uiState
        val scope = rememberCoroutineScope()
        val sheetState = rememberModalBottomSheetState()
        val snackbarHostState = remember { SnackbarHostState() }
        val viewModeState = rememberViewMode()
        // Sheet visibility comes from view-model state, and dismissing calls back into the view
        // model, which stays the source of truth for the sheet.
        BottomSheetHost(sheetState, state.isSheetVisible, { viewModel.dismissSheet() })
        // Remembered once; it captures snackbarHostState, which is itself remembered, so
        // EventEffect receives the same lambda on every recomposition.
        val showSnackBar: suspend (String) -> Unit = remember {
            { message -> snackbarHostState.showSnackbar(message) }
        }
        EventEffect(state.snackBarMessageEvent, viewModel::onSnackBarMessageEventConsumed, showSnackBar)
        Scaffold(
            topBar = { MainTopBar(navDrawerController, state, viewModel, viewModeState) },
            snackbarHost = { SnackbarHost(snackbarHostState) }
        ) { padding ->
            MainContent(padding, sheetState, scope, state, viewModel, viewModeState, navigator)
        }
    }

    @Composable
    fun resourceLabel(labelRes: Int, text: String, modifier: Modifier = Modifier) {
        // Resolves labelRes during composition and shows it as the title next to text.
        TitledMessage(title = stringResource(labelRes), message = text, modifier = modifier)
    }

    /** Title and message side by side, each on its own rounded surface of the same height. */
    @Composable
    fun TitledMessage(title: String, message: String, modifier: Modifier = Modifier) {
        // IntrinsicSize.Min sizes the row to its tallest child, so both surfaces' fillMaxHeight
        // stretch to that one height.
        Row(modifier = modifier.height(IntrinsicSize.Min)) {
            Surface(
                modifier = Modifier.fillMaxHeight().width(150.dp),
                shape = RoundedCornerShape(4.dp),
                tonalElevation = 20.dp
            ) {
                Text(title)
            }
            HorizontalSpacer(5)
            // Inside the Row, fillMaxSize takes the width left after the 150 dp title and the 5 dp
            // spacer.
            Surface(
                modifier = Modifier.fillMaxSize(),
                shape = RoundedCornerShape(4.dp),
                tonalElevation = 4.dp
            ) {
                Text(message)
            }
        }
    }

    /**
     * Returns [text] with the first match of [query] highlighted.
     * Matching ignores case and runs on the normalized forms of both strings.
     */
    @Composable
    fun buildHighlightedText(text: String, query: String): AnnotatedString {
        val highlighted = AnnotatedString.Builder()
        highlighted.append(text)
        if (query.isNotEmpty()) {
            // Regex.escape makes query characters such as "." or "(" match literally; an empty
            // query skips matching and returns the text unstyled.
            val pattern = Regex(Regex.escape(normalizeForSearch(query)), RegexOption.IGNORE_CASE)
            // With no match, the unstyled text is returned. The match range comes from the
            // normalized text but is applied to the original, so highlights line up only while
            // normalizeForSearch keeps character positions.
            val match = pattern.find(normalizeForSearch(text)) ?: return highlighted.toAnnotatedString()
            // The range is inclusive and addStyle takes an exclusive end. For example, "ll" in
            // "Hello" matches 2..3 and styles 2 until 4.
            highlighted.addStyle(SpanStyle(color = HighlightColor), match.range.first, match.range.last + 1)
        }
        return highlighted.toAnnotatedString()
    }

    @JvmStatic
    @Composable
    fun slotPair(
        onFirstClick: () -> Unit,
        onSecondClick: () -> Unit,
    ) {
        // End-aligned, with the check button first and the close button last; neither icon has a
        // content description.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            IconButton(onClick = onFirstClick) {
                Icon(Icons.Default.Check, contentDescription = null)
            }
            IconButton(onClick = onSecondClick) {
                Icon(Icons.Default.Close, contentDescription = null)
            }
        }
    }

    @JvmStatic
    fun parseHtml(html: String): Document = Jsoup.parse(html)

    @JvmStatic
    fun createCancellationException(message: String?, cause: Throwable?): CancellationException {
        // java.util.concurrent.CancellationException has only a message constructor, so the cause
        // is attached with initCause afterwards.
        val exception = CancellationException(message)
        // initCause may be called only once per throwable; on this fresh exception it succeeds,
        // and a null cause is fixed as null for good.
        exception.initCause(cause)
        return exception
    }

    /**
     * Keeps a single element as is and switches to a list once a second element is added.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun plusElement(holder: Any?, element: Any?): Any? {
        // For example, null plus a gives a, a plus b gives a new list [a, b], and [a, b] plus c
        // appends to that same list in place and returns it.
        return when (holder) {
            // A null element on an empty holder stays null, so a first null is not recorded.
            null -> element
            is ArrayList<*> -> {
                (holder as ArrayList<Any?>).add(element)
                holder
            }
            else -> {
                // Capacity 4 leaves room for two more elements before the list grows.
                val list = ArrayList<Any?>(4)
                list.add(holder)
                list.add(element)
                list
            }
        }
    }

    @JvmStatic
    @Composable
    fun resourceText(modifier: Modifier = Modifier) {
        // The string comes from a fixed numeric resource id, shown in the headline style in the
        // theme's onBackground color.
        Text(
            stringResource(2131689585),
            modifier = modifier,
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.headlineLarge,
        )
    }

    /**
     * Ensures the encoder belongs to the Json format.
     * Throws IllegalStateException with descriptive message if not a JSON format serializer.
     */
    fun requireJsonEncoder(encoder: Encoder) {
        // The safe cast yields null only when the encoder is not a JsonEncoder, and the message
        // includes the runtime class that was received.
        if ((encoder as? JsonEncoder) == null) {
            throw IllegalStateException(
                "This serializer can be used only with Json format.Expected Encoder to be JsonEncoder, got " + encoder::class
            )
        }
    }

    /**
     * Safely cast a serializer's decoder to JSON decoder.
     * Throws IllegalStateException with descriptive message if not a JSON format serializer.
     */
    fun requireJsonDecoder(decoder: Decoder): JsonDecoder {
        // Returns the same decoder typed as JsonDecoder, so callers can use Json-specific reads
        // such as decodeJsonElement.
        return decoder as? JsonDecoder
            ?: throw IllegalStateException(
                "This serializer can be used only with Json format.Expected Decoder to be JsonDecoder, got " + decoder::class
            )
    }

    /** Runs [action]; if it fails, [cause] is kept as a suppressed exception of the failure. */
    suspend fun <T> FlowCollector<T>.invokeSafely(
        action: suspend FlowCollector<T>.(Throwable?) -> Unit,
        cause: Throwable?
    ) {
        try {
            action(cause)
        } catch (e: Throwable) {
            // Throwable.addSuppressed rejects adding an exception to itself, so the identity check
            // prevents an IllegalArgumentException when action rethrows cause.
            if (cause != null && cause !== e) {
                e.addSuppressed(cause)
            }
            // The failure from action is what propagates; when action completes normally, cause is
            // not thrown here.
            throw e
        }
    }
}


/**
 * Job(null) creates a job with no parent, so it is completed or cancelled only through its own
 * calls.
 */
fun createJob(): CompletableJob = Job(null)

@OptIn(ExperimentalCoroutinesApi::class, DelicateCoroutinesApi::class)
fun foldCopies(
    originalContext: CoroutineContext,
    appendContext: CoroutineContext,
    isNewCoroutine: Boolean,
): CoroutineContext {
    // A quick scan for copyable elements, so the common case of none can skip the slower
    // per-element fold.
    val isOriginalCopyable = originalContext.fold(false) { result, element ->
        result || element is CopyableThreadContextElement<*>
    }
    val isAppendCopyable = appendContext.fold(false) { result, element ->
        result || element is CopyableThreadContextElement<*>
    }
    if (!isOriginalCopyable && !isAppendCopyable) {
        // With no copyable elements, a plain plus is enough, and appendContext wins on key
        // clashes.
        return originalContext + appendContext
    }
    var leftoverContext = appendContext
    // Walks the original context and passes non-copyable elements through unchanged; appendContext
    // entries with the same key replace them in the final plus.
    val folded = originalContext.fold<CoroutineContext>(EmptyCoroutineContext) { result, element ->
        if (element !is CopyableThreadContextElement<*>) return@fold result + element
        val newElement = leftoverContext[element.key]
        if (newElement == null) {
            // With no override for this key, a new coroutine gets copyForChild, while an existing
            // coroutine keeps the element as it is.
            result + if (isNewCoroutine) element.copyForChild() else element
        } else {
            // The key is removed from the leftovers so the merged element is not added a second
            // time below.
            leftoverContext = leftoverContext.minusKey(element.key)
            @Suppress("UNCHECKED_CAST")
            result + (element as CopyableThreadContextElement<Any?>).mergeForChild(newElement)
        }
    }
    // Copyable elements left in appendContext are copied for the child too. For example, original
    // {A, D} with append {A', N} gives {D, A merged with A', N}.
    if (isAppendCopyable) {
        leftoverContext = leftoverContext.fold<CoroutineContext>(EmptyCoroutineContext) { result, element ->
            if (element is CopyableThreadContextElement<*>) result + element.copyForChild() else result + element
        }
    }
    // Leftovers go on the right, so they win any key that is still shared.
    return folded + leftoverContext
}

/** Formats a duration in nanoseconds as a right-aligned string in s, ms or µs. */
fun formatDuration(ns: Long): String {
    // Thresholds sit at the rounding points, so 999_499 ns gives "999 µs" while 999_500 ns gives
    // "1 ms" instead of "1000 µs".
    val s = when {
        // Negative values subtract half a unit before the truncating division, so rounding goes
        // away from zero: -1_500_000_000 ns gives "-2 s ".
        ns <= -999_500_000 -> "${(ns - 500_000_000) / 1_000_000_000} s "
        ns <= -999_500 -> "${(ns - 500_000) / 1_000_000} ms"
        ns <= 0 -> "${(ns - 500) / 1_000} µs"
        // Positive values add half a unit: 1_499 ns gives (1_499 + 500) / 1_000 = 1 µs.
        ns < 999_500 -> "${(ns + 500) / 1_000} µs"
        ns < 999_500_000 -> "${(ns + 500_000) / 1_000_000} ms"
        else -> "${(ns + 500_000_000) / 1_000_000_000} s "
    }
    // The trailing space after "s" makes every unit two characters wide, and %6s pads on the left,
    // so "1 ms" becomes "  1 ms" and columns line up.
    return String.format("%6s", s)
}


fun <T> replaceContents(
    source: List<T>,
    target: MutableCollection<in T>,
) {
    // clear runs before the copy, so passing the same list as source and target leaves it empty.
    target.clear()
    source.toCollection(target)
}


@Composable
fun UsernameField(
    onValueChange: (String) -> Unit,
    username: String,
    isError: Boolean,
    modifier: Modifier = Modifier,
) {
    val focusManager = LocalFocusManager.current
    // Label and error text come from fixed numeric resource ids, and the supporting text is null
    // unless isError is set.
    OutlinedTextField(
        value = username,
        onValueChange = onValueChange,
        modifier = modifier,
        label = { Text(stringResource(2131689817)) },
        leadingIcon = { Icon(Icons.Filled.Person, contentDescription = null) },
        supportingText = if (isError) {
            { Text(stringResource(2131689818)) }
        } else {
            null
        },
        isError = isError,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Next),
        keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) }),
        singleLine = true,
    )
}
