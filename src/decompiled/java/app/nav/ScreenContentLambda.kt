package app.nav

import C3.f_2
import J1.E_2
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.screens.ScreenContent
import app.screen.n_2

/**
 * Content of a navigation destination: shows [ScreenContent] for the given back stack entry.
 */
internal class ScreenContentLambda(
    private val navHostState: AppState,
    private val screen: E_2,
    private val content: f_2,
) {
    @Composable
    operator fun invoke(destinationScope: n_2, entry: NavBackStackEntry) {
        ScreenContent(destinationScope, navHostState, screen, entry, content)
    }
}
