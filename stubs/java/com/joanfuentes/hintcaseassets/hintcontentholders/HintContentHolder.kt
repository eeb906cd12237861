// Stand-in for com.joanfuentes.hintcaseassets.hintcontentholders.HintContentHolder (HintCaseAssets, not served): the
// hint block a HintCase shows beside its target.
package com.joanfuentes.hintcaseassets.hintcontentholders

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.joanfuentes.hintcase.HintCase

abstract class HintContentHolder {

    /** The block's view, placed in parent: the part of the overlay beside the target. */
    abstract fun getView(context: Context, hintCase: HintCase, parent: ViewGroup): View

    /** Called once the block has been laid out. */
    open fun onLayout() {}

    protected fun getParentLayoutParams(width: Int, height: Int, gravity: Int, marginLeft: Int, marginTop: Int,
                                        marginRight: Int, marginBottom: Int): ViewGroup.LayoutParams =
            FrameLayout.LayoutParams(width, height, gravity).apply { setMargins(marginLeft, marginTop, marginRight, marginBottom) }
}
