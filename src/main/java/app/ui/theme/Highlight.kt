package app.ui.theme

import androidx.compose.ui.graphics.Color

/** Colour of the part of a text that matches the filter. */
val HighlightColor = Color(0xFFE65100)
