package app.layer

import h0.G
import h0.I
import h0.w_2

/**
 * Layer block that writes the captured values into the layer scope.
 */
internal class GraphicsLayerBlock(
    private val weight: Float,
    private val shape: I,
    private val clip: Boolean,
    private val ambientColor: Long,
    private val spotColor: Long,
) : (w_2) -> Unit {
    override fun invoke(receiver: w_2) {
        // Throws ClassCastException when the receiver is not a G.
        val sentGraphicsLayerScope = receiver as G
        // Scales the scope's current B.b() by weight, e.g. 8 with weight 0.5 passes 4.
        sentGraphicsLayerScope.g(sentGraphicsLayerScope.B.b() * weight)
        sentGraphicsLayerScope.h(shape)
        if (sentGraphicsLayerScope.y != clip) {
            // Record the clip change in the scope's flag bits.
            sentGraphicsLayerScope.j = sentGraphicsLayerScope.j or 0x4000
            sentGraphicsLayerScope.y = clip
        }
        sentGraphicsLayerScope.c(ambientColor)
        sentGraphicsLayerScope.i(spotColor)
    }
}
