/*
 * Supplies composable content that varies only by slotIndex: slot 0 draws an outlined cancel icon,
 * slot 1 the full cancel label, and any other index the short cancel label. The icon vector is
 * built on first use into a companion field that every instance shares, so later compositions
 * reuse it.
 */
package app.ui.content

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

class CancelIconLambda(
    val slotIndex: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Any index above 1, such as HEADER_SLOT's 2, falls through to the short label.
        when (slotIndex) {
            0 -> {
                // The icon is built on first use and cached afterwards.
                val icon = cancelIcon ?: kotlin.run {
                    val builder = ImageVector.Builder(
                        "Outlined.Cancel",
                        defaultWidth = 24.0.dp,
                        defaultHeight = 24.0.dp,
                        viewportWidth = 24.0F,
                        viewportHeight = 24.0F,
                        autoMirror = false,
                    )
                    val fill = SolidColor(Color.Black)
                    builder.path(
                        fill = fill,
                        stroke = null,
                        strokeLineWidth = 1.0F,
                        strokeLineCap = StrokeCap.Butt,
                        strokeLineJoin = StrokeJoin.Bevel,
                        strokeLineMiter = 1.0F,
                    ) {
                        // Outer circle of radius 10 around (12, 12): a curve from the top point
                        // (12, 2) to the left point (2, 12), then reflected curves through the
                        // bottom and right and back to the top.
                        moveTo(12.0F, 2.0F)
                        curveTo(6.47F, 2.0F, 2.0F, 6.47F, 2.0F, 12.0F)
                        reflectiveCurveToRelative(4.47F, 10.0F, 10.0F, 10.0F)
                        reflectiveCurveToRelative(10.0F, -4.47F, 10.0F, -10.0F)
                        reflectiveCurveTo(17.53F, 2.0F, 12.0F, 2.0F)
                        close()
                        // Inner circle of radius 8, starting at the bottom point (12, 20).
                        // Together with the outer circle it forms the ring.
                        moveTo(12.0F, 20.0F)
                        curveToRelative(-4.41F, 0.0F, -8.0F, -3.59F, -8.0F, -8.0F)
                        reflectiveCurveToRelative(3.59F, -8.0F, 8.0F, -8.0F)
                        reflectiveCurveToRelative(8.0F, 3.59F, 8.0F, 8.0F)
                        reflectiveCurveToRelative(-3.59F, 8.0F, -8.0F, 8.0F)
                        close()
                        // X centred at (12, 12). The arm edge from (7, 8.41) to (15.59, 17) and
                        // the one from (8.41, 7) to (17, 15.59) are offset by 1.41 on each axis,
                        // so the arm is 2.82 / √2 ≈ 2 units thick.
                        moveTo(15.59F, 7.0F)
                        lineTo(12.0F, 10.59F)
                        lineTo(8.41F, 7.0F)
                        lineTo(7.0F, 8.41F)
                        lineTo(10.59F, 12.0F)
                        lineTo(7.0F, 15.59F)
                        lineTo(8.41F, 17.0F)
                        lineTo(12.0F, 13.41F)
                        lineTo(15.59F, 17.0F)
                        lineTo(17.0F, 15.59F)
                        lineTo(13.41F, 12.0F)
                        lineTo(17.0F, 8.41F)
                        close()
                    }
                    builder.build().also { cancelIcon = it }
                }
                Icon(icon, contentDescription = null)
            }
            1 -> Text(stringResource(R.string.action_cancel))
            else -> Text(stringResource(R.string.action_cancel_acronym))
        }
    }

    companion object {
        /**
         * Shared by all instances and stays null until slot 0 is first composed.
         */
        private var cancelIcon: ImageVector? = null
        val CANCEL_ICON_SLOT = CancelIconLambda(0)
        val DEFAULT_LABEL_SLOT = CancelIconLambda(1)
        val HEADER_SLOT = CancelIconLambda(2)
    }
}
