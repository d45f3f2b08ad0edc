/*
 * Hosts the app's Compose UI. It injects the portal client, wraps the content in the theme, and
 * builds the outer navigation graph of login and shell. The start route depends on whether the
 * client's session already holds a token.
 */
package app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.lunch.SchoolApi
import app.navigation.Routes
import app.ui.helpers.showLoginScreen
import app.ui.helpers.showNavigationScreen
import app.ui.navigation.Navigator
import app.ui.theme.AppTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
    @Inject
    lateinit var schoolApi: SchoolApi

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                val navController = rememberNavController()
                // Kept across recompositions and rebuilt only when the nav controller changes, so
                // both screens get the same Navigator.
                val navigator = remember(navController) { Navigator(navController) }
                // With no session the app opens on login; login pops itself once it succeeds.
                val start = remember { if (schoolApi.session.token == null) Routes.LOGIN else Routes.SHELL }
                // The start destination is read once, so a session that ends later does not move
                // the graph back to login.
                NavHost(navController, startDestination = start) {
                    composable(Routes.LOGIN) { showLoginScreen(navigator, hiltViewModel()) }
                    composable(Routes.SHELL) { showNavigationScreen(navigator) }
                }
            }
        }
    }
}
