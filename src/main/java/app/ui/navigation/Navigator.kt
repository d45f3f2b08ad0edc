/*
 * Thin wrapper over one NavHostController: navigate passes the route and options builder through,
 * and navigateUp reports whether anything was popped.
 */
package app.ui.navigation

import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder

/** Moves between the routes of one navigation graph. */
class Navigator(private val navController: NavHostController) {
    fun navigate(route: String, builder: NavOptionsBuilder.() -> Unit = {}) {
        navController.navigate(route, builder)
    }

    fun navigateUp(): Boolean = navController.navigateUp()
}
