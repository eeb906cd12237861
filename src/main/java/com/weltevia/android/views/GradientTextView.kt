/*
 * Paints text with a vertical two-color linear gradient whose colors come from XML attributes. The
 * shader is built once in the attribute-taking constructors and set on the text paint. It is
 * skipped in layout preview and in the one-argument constructor.
 */
package com.weltevia.android.views

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.weltevia.android.legacy_core.R

class GradientTextView : AppCompatTextView {
    var c1 = 0
    var c2 = 0
    var shader: Shader? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (!isInEditMode) {
            createShader(context, attrs, 0)
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        if (!isInEditMode) {
            createShader(context, attrs, defStyleAttr)
        }
    }

    fun createShader(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.GradientTextView, defStyleAttr, 0)
        try {
            c2 = array.getInt(R.styleable.GradientTextView_gradientStart, 0)
            c1 = array.getInt(R.styleable.GradientTextView_gradientEnd, 0)
            // The gradient runs from y 0 to y textSize, with c1 (read from gradientEnd) at the
            // top. CLAMP keeps the last color beyond that height, so anything drawn lower than one
            // text size is a single solid color.
            shader = LinearGradient(0f, 0f, 0f, textSize, intArrayOf(c1, c2), floatArrayOf(0f, 1f), Shader.TileMode.CLAMP)
            paint.shader = shader
        } finally {
            array.recycle()
        }
    }
}
