/*
 * Draws one of three fixed UI pieces picked by an integer kind: a circular progress indicator, an
 * outlined info icon with no content description, or the credit label text. The companion holds
 * one shared instance per kind, so callers reuse these objects as composable content.
 */
package app.ui

import app.R
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

class ComposeLambda(private val kind: Int) {
    @Composable
    operator fun invoke() {
        // Any kind other than 0 or 1 falls to the label branch.
        when (kind) {
            0 -> CircularProgressIndicator()
            1 -> Icon(
                imageVector = Icons.Outlined.Info,
                contentDescription = null,
            )
            else -> Text(
                text = stringResource(R.string.credit_label),
            )
        }
    }

    companion object {

        @JvmField
        val progress = ComposeLambda(kind = 0)

        @JvmField
        val infoIcon = ComposeLambda(kind = 1)

        @JvmField
        val labelText = ComposeLambda(kind = 2)
    }
}
