package app.ui.widgets

import androidx.compose.foundation.MutatePriority
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TooltipState
import kotlinx.coroutines.CoroutineScope

/** Hides the tooltip when it is visible, otherwise shows it. */
@OptIn(ExperimentalMaterial3Api::class)
suspend fun clearStateCoroutine(scope: CoroutineScope, stateHolder: TooltipState) {
    if (stateHolder.isVisible) {
        stateHolder.dismiss()
    } else {
        // At Default priority, a mutation of equal or higher priority on this state cancels this
        // one.
        stateHolder.show(MutatePriority.Default)
    }
}
