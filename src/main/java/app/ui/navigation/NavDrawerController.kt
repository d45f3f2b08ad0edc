/*
 * Wraps a DrawerState and a scope; open launches the suspending drawerState.open() in that scope
 * so plain click handlers can call it.
 */
package app.ui.navigation

import androidx.compose.material3.DrawerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Opens and closes the shell's navigation drawer; every drawer screen gets one. */
class NavDrawerController(private val drawerState: DrawerState, private val scope: CoroutineScope) {
    fun open() {
        scope.launch { drawerState.open() }
    }
}
