/*
 * Scrolls scrollLogic by the packed delta, marked as user input.
 */
package app.ui.content2

internal suspend fun ScrollableNodeState.keyScroll(delta: Long) {
    scrollLogic.scroll(t.w0_2.UserInput, ScrollByDelta(this, delta, null))
}
