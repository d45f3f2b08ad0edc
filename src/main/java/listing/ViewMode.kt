package listing

/** How a screen lays out its items: one line each, or a grid of compact tiles. */
enum class ViewMode { LIST, GRID }
