/*
 * Holds the arguments of an InstantDisplay.render call and replays them with a new Composer when
 * Compose restarts that scope.
 */
package app.ui.widgets

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import kotlin.jvm.functions.Function2
import java.time.Instant

/** Re-runs [InstantDisplay.render] with the captured arguments when its recompose scope restarts. */
class InstantDisplayLambda(
    private val icon: ImageVector,
    private val instant: Instant,
    private val modifier: Modifier,
    private val showRelative: Boolean,
    private val changed: Int,
    private val changedParams: Int,
    private val variant: Int
) : Function2<Composer, Int, Unit> {
    /**
     * The lowest bit of changed is forced on so the replay recomposes, while this.changedParams is
     * the captured field rather than the parameter of the same name.
     */
    override fun invoke(composer: Composer, changedParams: Int) {
        InstantDisplay.render(
            icon = icon,
            instant = instant,
            modifier = modifier,
            showRelative = showRelative,
            composer = composer,
            changed = updateChangedFlags(changed or 1),
            changedParams = this.changedParams
        )
    }
}
