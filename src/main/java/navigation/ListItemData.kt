package navigation

import androidx.compose.ui.graphics.vector.ImageVector

/** One row of the navigation drawer: its title and its icon when selected and when not. */
data class ListItemData(
    val title: String,
    val selectedIcon: ImageVector,
    val unselectedIcon: ImageVector,
)
