// Stand-in for com.joanfuentes.hintcaseassets.hintcontentholders.SimpleHintContentHolder (HintCaseAssets, not
// served): a hint block of a title over a text.
package com.joanfuentes.hintcaseassets.hintcontentholders

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import com.joanfuentes.hintcase.HintCase

class SimpleHintContentHolder private constructor() : HintContentHolder() {
    private var gravity = Gravity.CENTER
    private var title: CharSequence? = null
    private var text: CharSequence? = null
    private var titleStyle = 0
    private var contentStyle = 0
    private var margins = IntArray(4)

    override fun getView(context: Context, hintCase: HintCase, parent: ViewGroup): View =
            LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = getParentLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        gravity, margins[0], margins[1], margins[2], margins[3])
                title?.let { addView(textView(context, it, titleStyle)) }
                text?.let { addView(textView(context, it, contentStyle)) }
            }

    private fun textView(context: Context, value: CharSequence, style: Int) = TextView(context).apply {
        if (style != 0) TextViewCompat.setTextAppearance(this, style)
        gravity = Gravity.CENTER_HORIZONTAL
        text = value
    }

    class Builder(private val context: Context) {
        private val holder = SimpleHintContentHolder()

        fun setGravity(gravity: Int): Builder = apply { holder.gravity = gravity }

        fun setContentTitle(title: CharSequence?): Builder = apply { holder.title = title }

        fun setContentText(text: CharSequence?): Builder = apply { holder.text = text }

        fun setTitleStyle(styleResId: Int): Builder = apply { holder.titleStyle = styleResId }

        fun setContentStyle(styleResId: Int): Builder = apply { holder.contentStyle = styleResId }

        fun setMarginByResourcesId(leftResId: Int, topResId: Int, rightResId: Int, bottomResId: Int): Builder = apply {
            holder.margins = intArrayOf(leftResId, topResId, rightResId, bottomResId)
                    .map { context.resources.getDimensionPixelSize(it) }.toIntArray()
        }

        fun build() = holder
    }
}
