/*
 * Image view that recomputes its image matrix whenever its frame is set. It scales the drawable to
 * cover the frame, centers it horizontally and pins it to the top.
 */
package com.weltevia.android.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class CropTopImageScaleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    AppCompatImageView(context, attrs, defStyle) {

    override fun setFrame(frameLeft: Int, frameTop: Int, frameRight: Int, frameBottom: Int): Boolean {
        if (drawable != null) {
            val frameWidth = (frameRight - frameLeft).toFloat()
            val frameHeight = (frameBottom - frameTop).toFloat()
            val imageWidth = drawable.intrinsicWidth.toFloat()
            val imageHeight = drawable.intrinsicHeight.toFloat()
            var scale = 1.0f
            // Only enlarges: an image already at least as big as the frame in both dimensions
            // stays at scale 1. Example: a 200x300 frame and a 100x100 image give scale max(2, 3)
            // = 3.
            if (frameWidth > imageWidth || frameHeight > imageHeight) {
                val horizontalScale = frameWidth / imageWidth
                val verticalScale = frameHeight / imageHeight
                scale = horizontalScale.coerceAtLeast(verticalScale)
            }
            val scaleWidth = scale * imageWidth
            val matrix = imageMatrix
            matrix.setScale(scale, scale, 0f, 0f)
            // Continuing the example: (200 - 300) / 2 = -50 crops equally from both sides, while a
            // vertical offset of 0 keeps the top edge in place.
            matrix.postTranslate((frameWidth - scaleWidth) / 2, 0f)
            imageMatrix = matrix
        }
        return super.setFrame(frameLeft, frameTop, frameRight, frameBottom)
    }
}
