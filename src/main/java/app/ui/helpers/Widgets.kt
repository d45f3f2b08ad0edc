/*
 * Small shared pieces for the screens. One connects a pull-to-refresh state with a caller's
 * loading flag, one prompts for the notification permission, and one is a top bar whose title
 * comes from a string resource.
 */
package app.ui.helpers

import android.Manifest
import android.os.Build
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import app.ui.navigation.NavDrawerController

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RefreshSwitch(
    state: PullToRefreshState,
    refreshing: Boolean,
    onRefresh: () -> Unit
) {
    // The effect below stays in composition only while the pull state reports refreshing. It
    // leaves composition when refreshing ends, and that is what lets the next pull start it again.
    if (state.isRefreshing) {
        // The key never changes, so onRefresh fires once each time isRefreshing turns true,
        // not on every recomposition.
        LaunchedEffect(true) {
            onRefresh()
        }
    }

    // This re-runs whenever the caller's refreshing flag changes, keeping the indicator in
    // step with it.
    LaunchedEffect(state, refreshing) {
        // This also ends a pull the user started, once the caller's flag turns false again.
        if (refreshing) state.startRefresh() else state.endRefresh()
    }
}

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun NotificationPermissionRequest() {
    // The notification permission only exists from Android 13 on
    if (Build.VERSION.SDK_INT >= 33) {
        // The permission state is remembered across recompositions.
        val permissionState = rememberPermissionState(Manifest.permission.POST_NOTIFICATIONS)
        // This is keyed on the grant status, so it runs again if the permission is revoked
        // while composed.
        LaunchedEffect(permissionState.status.isGranted) {
            if (!permissionState.status.isGranted) {
                // Asks only while the permission is not granted. Once it is granted the effect
                // runs again and does nothing.
                permissionState.launchPermissionRequest()
            }
        }
    }
}

@Composable
fun StringResTopBar(
    @StringRes
    title: Int,
    navDrawerController: NavDrawerController,
    actions: @Composable RowScope.() -> Unit = {},
) {
    // The string is resolved during composition, so the title follows the current locale.
    TitledScaffold(stringResource(title), navDrawerController, actions)
}
