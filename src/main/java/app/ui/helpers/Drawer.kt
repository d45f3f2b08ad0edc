/*
 * Builds the app's navigation shell: the drawer of screens, the host that maps each route to its
 * screen, and the route the shell starts on. DrawerItem is the one list both sides use, so a
 * drawer row and its NavHost destination always carry the same route string. The start route comes
 * from the stored profile setting, which collectSettingsState reads and createStartRoute checks
 * against the drawer routes. NavigationDrawerContent navigates when a row is tapped, and
 * syncSelectedItem moves the highlight back when the back stack changes. The drawer content and
 * the host must both receive the same startRoute.
 */
package app.ui.helpers

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.EventAvailable
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Newspaper
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.Restaurant
import androidx.compose.material.icons.filled.School
import androidx.compose.material.icons.outlined.CalendarMonth
import androidx.compose.material.icons.outlined.EventAvailable
import androidx.compose.material.icons.outlined.Newspaper
import androidx.compose.material.icons.outlined.People
import androidx.compose.material.icons.outlined.Restaurant
import androidx.compose.material.icons.outlined.School
import androidx.compose.material3.DrawerState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModel
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.R
import app.data.dataStore
import app.navigation.Routes
import app.teachers.TeacherLink
import app.ui.CanteenScreen
import app.ui.components.NoSnackBarMessage
import app.ui.components.StateEvent
import app.ui.navigation.NavDrawerController
import app.ui.navigation.Navigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import navigation.ListItemData

/** The screens the shell's drawer lists, in its order. */
enum class DrawerItem(
    val route: String,
    @StringRes val titleRes: Int,
    val selectedIcon: ImageVector,
    val unselectedIcon: ImageVector,
) {
    /**
     * These route strings are what createStartRoute compares the profile setting with, and what
     * syncSelectedItem matches against the current destination.
     */
    News("news", R.string.title_news, Icons.Filled.Newspaper, Icons.Outlined.Newspaper),
    Grades("grades", R.string.title_grades, Icons.Filled.School, Icons.Outlined.School),
    Attendance("attendance", R.string.title_attendance, Icons.Filled.EventAvailable, Icons.Outlined.EventAvailable),
    Timetable("timetable", R.string.title_timetable, Icons.Filled.CalendarMonth, Icons.Outlined.CalendarMonth),
    Teachers("teachers", R.string.title_teachers, Icons.Filled.People, Icons.Outlined.People),
    Canteen("canteen", R.string.title_canteen, Icons.Filled.Restaurant, Icons.Outlined.Restaurant);

    companion object {
        /**
         * Used when the stored profile names no drawer screen.
         */
        val Default = News
    }
}

/** Rows below the drawer's screens; the code names none. */
enum class DrawerFooterItem

/** What the app's settings hold for the shell: [profile] is the route of the screen to start on. */
data class Settings(val profile: String? = null)

/** The settings from the app's DataStore; [Settings] with no profile until it is read. */
@Composable
fun collectSettingsState(): State<Settings> {
    val context = LocalContext.current
    /**
     * The flow is remembered without keys, so it is built once for this place in the composition.
     * Until DataStore emits, the initial Settings() gives a null profile. Each preferences
     * snapshot maps to a new Settings holding the "profile" string, or null when that key is
     * absent.
     */
    return remember { context.dataStore.data.map { Settings(it[stringPreferencesKey("profile")]) } }.collectAsState(Settings())
}

object DrawerHeaderDefaults {
    /**
     * Resolves to the News route.
     */
    val startRoute = DrawerItem.Default.route
}

/** The route the shell starts on: the profile's screen, else the default one. */
fun createStartRoute(defaults: DrawerHeaderDefaults, profile: String?): String =
    DrawerItem.entries.firstOrNull { it.route == profile }?.route ?: defaults.startRoute

/**
 * Keyed on both arguments: the same controller is returned across recompositions, and a new one is
 * made only when the drawer state or the scope changes.
 */
@Composable
fun rememberDrawerController(drawerState: DrawerState, coroutineScope: CoroutineScope): NavDrawerController =
    remember(drawerState, coroutineScope) { NavDrawerController(drawerState, coroutineScope) }

/** Keeps the drawer's selected row on the screen shown, also after back navigation. */
suspend fun syncSelectedItem(navController: NavController, items: List<DrawerItem>, selectedItem: MutableState<DrawerItem>) {
    // collect never returns on its own, so this suspends until the calling coroutine is cancelled.
    // A destination whose route no row carries leaves the previous row highlighted.
    navController.currentBackStackEntryFlow.collect { entry ->
        items.firstOrNull { it.route == entry.destination.route }?.let { selectedItem.value = it }
    }
}

/** The shell's state: an event that leaves the shell. */
class LoginScreenState : ViewModel() {
    val event = mutableStateOf<StateEvent<Unit>>(NoSnackBarMessage)

    /**
     * Puts the event back to the value it starts with, once it has been acted on.
     */
    fun onLoginEventConsumed() {
        event.value = NoSnackBarMessage
    }
}

/** Runs when the shell opens: asks for the notification permission. */
@Composable
fun NavigationScreenEffect() {
    NotificationPermissionRequest()
}

@Composable
fun NavDrawerIcon(navDrawerController: NavDrawerController) {
    // The button only opens the drawer, and the menu icon has no content description.
    IconButton(onClick = navDrawerController::open) {
        Icon(Icons.Filled.Menu, contentDescription = null)
    }
}

@Composable
fun NavigationDrawerContent(
    items: List<DrawerItem>,
    footerItems: List<DrawerFooterItem>,
    selectedItem: MutableState<DrawerItem>,
    scope: CoroutineScope,
    navController: NavHostController,
    state: DrawerState,
    startRoute: String,
    screenState: LoginScreenState,
    navigator: Navigator,
) {
    ModalDrawerSheet {
        for (item in items) {
            // A row counts as selected when its item equals the shared selectedItem, so at most
            // one row is highlighted.
            val data = ListItemData(stringResource(item.titleRes), item.selectedIcon, item.unselectedIcon)
            ClickableItem(data, item == selectedItem.value) {
                // Set before navigating so the highlight moves at once. syncSelectedItem writes
                // the same value when the new back stack entry arrives.
                selectedItem.value = item
                navController.navigate(item.route) {
                    // One entry per drawer screen above the start screen; each keeps its state.
                    popUpTo(startRoute) { saveState = true }
                    // Tapping the screen already on top does not stack a second copy of it.
                    launchSingleTop = true
                    restoreState = true
                }
                // close is a suspend function that animates the drawer, so it is launched in the
                // given scope rather than run inside the click handler.
                scope.launch { state.close() }
            }
        }
    }
}

/** The drawer screens, one route each, and the teacher profile. */
@Composable
fun NavigationDrawerHost(startRoute: String, navController: NavHostController, drawerController: NavDrawerController) {
    // One Navigator per NavHostController, reused across recompositions.
    val navigator = remember(navController) { Navigator(navController) }
    // startRoute has to be one of the routes registered below, and createStartRoute only ever
    // returns a DrawerItem route.
    NavHost(navController, startDestination = startRoute, modifier = Modifier.fillMaxSize()) {
        composable(DrawerItem.News.route) { app.sync.NewsScreen(drawerController) }
        composable(DrawerItem.Grades.route) { ComposeHelpers.GradesScreen(drawerController, navigator) }
        composable(DrawerItem.Attendance.route) { app.screen2.AttendancesScreen(drawerController) }
        composable(DrawerItem.Timetable.route) { app.ui.timetable.TimetableScreen(drawerController, navigator) }
        composable(DrawerItem.Teachers.route) { TeachersScreen(drawerController, navigator, hiltViewModel()) }
        composable(DrawerItem.Canteen.route) { CanteenScreen(drawerController) }
        // The teacher route reads "name" and "id" from its arguments. A missing argument becomes
        // an empty string instead of failing.
        composable(Routes.TEACHER) { entry ->
            val teacher = TeacherLink(entry.arguments?.getString("name").orEmpty(), entry.arguments?.getString("id").orEmpty())
            TeacherScreen(teacher, hiltViewModel(), navigator)
        }
    }
}
