package app.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import listing.ViewMode

/** The grades screen's layout choice; it survives recreation of the screen. */
@Composable
fun rememberViewMode(): MutableState<ViewMode> = rememberSaveable { mutableStateOf(ViewMode.LIST) }
