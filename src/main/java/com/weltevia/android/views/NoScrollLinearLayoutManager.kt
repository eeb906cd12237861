/*
 * A LinearLayoutManager that always reports it cannot scroll vertically, so a RecyclerView using
 * it does not scroll vertically.
 */
package com.weltevia.android.views

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

class NoScrollLinearLayoutManager @JvmOverloads constructor(context: Context, orientation: Int = VERTICAL, reverseLayout: Boolean = false) : LinearLayoutManager(context, orientation, reverseLayout) {

    override fun canScrollVertically(): Boolean {
        return false;
    }
}
