package theme

import androidx.compose.ui.unit.dp

/** Tonal and shadow elevation of cards. */
val CardElevation = 2.dp
