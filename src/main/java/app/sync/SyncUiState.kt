package app.sync

import app.news.NewsList
import app.ui.components.StateEvent
import java.time.Instant

/** What the news screen shows; [cached] is true while [news] come from the cache file. */
data class SyncUiState(
    val loading: Boolean,
    val news: NewsList?,
    val lastUpdated: Instant?,
    val cached: Boolean,
    val snackBarMessageEvent: StateEvent<String>,
)
