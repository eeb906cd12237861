/*
 * Builds a rectangle drawable painted with a two-color linear gradient taken from the receiver's
 * direction, start and end colors.
 */
package com.weltevia.android.core.data.model

import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import com.weltevia.android.core.util.getDpToPx
import com.weltevia.android.core.util.toColor

fun ApptivLinearGradient.setAsBackgroundTo(): Drawable {
    var endX = 0f
    var endY = 0f
    val shapeDrawable = ShapeDrawable(RectShape())
    val paintShader = shapeDrawable.paint
    // Only "horizontal" runs the gradient left to right over 216 via getDpToPx; any other value
    // runs it top to bottom over 110.
    if (direction == "horizontal") {
        endX = 216.getDpToPx().toFloat()
    } else {
        endY = 110.getDpToPx().toFloat()
    }
    // CLAMP keeps the edge colors beyond the gradient's span.
    paintShader.shader =
        LinearGradient(
            0f,
            0f,
            endX,
            endY,
            startColor.toColor(),
            endColor.toColor(),
            Shader.TileMode.CLAMP
        )
    return shapeDrawable
}
