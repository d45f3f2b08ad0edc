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
import app.ui.details.DetailContent
import app.ui.navigation.NavDrawerController
import app.ui.navigation.Navigator
import navigation.ListItemData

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

@Composable
fun showProgress() {
    Box(
        modifier = Modifier.Companion.fillMaxSize(),
        contentAlignment = Alignment.Companion.Center
    ) { CircularProgressIndicator() }
}

@Composable
fun showNavigationScreen(
    navigator: Navigator,
    modifier: LoginViewModel = viewModel()
) {
    val uiState = modifier.uiState()
    LaunchedEffect(uiState.event) {
        handleLoginEvents(uiState, navigator)
    }
    if (uiState.loading) {
        showProgress()
    } else {
        showDetailContent(modifier)
    }
}

@Composable
fun showDetailContent(content: LoginViewModel) {
    val source = content.uiState()
    val snackbarHostState = remember { SnackbarHostState() }
    val event = source.event
    // The label is resolved during composition because stringResource is composable and cannot be
    // called inside the effect.
    val label = if (event is SourceEvent) {
        when (event) {
            is SourceOne -> stringResource(R.string.action_list_events)
            is SourceTwo -> stringResource(R.string.action_map_events)
            is SourceThree -> stringResource(R.string.action_timeline_events)
        }
    } else {
        null
    }
    // Keyed on the event, so each distinct event shows one snackbar and recompositions do not
    // repeat it.
    LaunchedEffect(event) {
        if (event is SourceEvent && label != null) {
            snackbarHostState.showSnackbar(label)
        }
    }
    Scaffold(
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) {
        DetailContent(content, source)
    }
}

@Composable
fun showLoginScreen(
    navigator: Navigator,
    screenState: LoginScreenState = viewModel()
) {
    LoginScreenEffect()
    val settings = collectSettingsState()
    val state = rememberDrawerState(DrawerValue.Closed)
    val scope = rememberCoroutineScope()
    val items = DrawerItem.entries
    val footerItems = DrawerFooterItem.entries
    val selectedItem = remember { mutableStateOf(DrawerItem.Default) }
    val navController = rememberNavController()
    // Remembered without keys, so later profile changes in settings do not rebuild the header.
    val header = remember { createDrawerHeader(DrawerHeaderDefaults, settings.value.profile) }
    val drawerController = rememberDrawerController(drawerState = state, coroutineScope = scope)
    LaunchedEffect(navController) {
        syncSelectedItem(navController, items, selectedItem)
    }
    val event = screenState.event.value
    EventEffect(
        event = event,
        onConsumed = screenState::onLoginEventConsumed,
        action = { navigator.navigateUp() }
    )
    ModalNavigationDrawer(
        drawerContent = {
            LoginDrawerContent(items, footerItems, selectedItem, scope, navController, state, header, screenState, navigator)
        },
        drawerState = state
    ) {
        LoginDrawerHost(header, navController, drawerController)
    }
}
