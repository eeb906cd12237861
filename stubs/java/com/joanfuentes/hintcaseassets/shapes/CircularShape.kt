// Stand-in for com.joanfuentes.hintcaseassets.shapes.CircularShape (HintCaseAssets, not served): a round cut-out
// around the target.
package com.joanfuentes.hintcaseassets.shapes

import android.graphics.Path
import com.joanfuentes.hintcase.Shape
import kotlin.math.hypot
import kotlin.math.max

class CircularShape : Shape() {
    override fun addHoleTo(path: Path, overlayWidth: Float, overlayHeight: Float) {
        val targetRadius = hypot(right - left, bottom - top) / 2
        // Open, the circle reaches the overlay's farthest corner.
        val openRadius = hypot(max(centerX, overlayWidth - centerX), max(centerY, overlayHeight - centerY))
        path.addCircle(centerX, centerY, lerp(openRadius, targetRadius), Path.Direction.CW)
    }
}
