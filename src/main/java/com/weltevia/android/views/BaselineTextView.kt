/*
 * Text view that reports its last line's baseline, so a parent aligning on baselines uses the
 * bottom line.
 */
package com.weltevia.android.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class BaselineTextView : AppCompatTextView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Adds the gap between the first and last line baselines to the default; before any layout
     * exists, the default is returned unchanged.
     */
    override fun getBaseline(): Int = layout?.let { layout ->
        super.getBaseline() - layout.getLineBaseline(0) + layout.getLineBaseline(layout.lineCount - 1)
    } ?: super.getBaseline()
}
