// Stand-in for com.joanfuentes.hintcase.RectangularShape (HintCase, not served): a rectangular cut-out on the
// target's bounds.
package com.joanfuentes.hintcase

import android.graphics.Path

class RectangularShape : Shape() {
    override fun addHoleTo(path: Path, overlayWidth: Float, overlayHeight: Float) {
        path.addRect(lerp(0f, left), lerp(0f, top), lerp(overlayWidth, right), lerp(overlayHeight, bottom), Path.Direction.CW)
    }
}
