/*
 * Pads a layout's top by the system status bar height after inflation, so its children sit below
 * that bar. All other padding is reset to zero.
 */
package com.weltevia.android.views

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.LinearLayoutCompat

import com.weltevia.android.core.util.getDpToPx

class FakeStatusbarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayoutCompat(context, attrs, defStyle){

    override fun onFinishInflate() {
        super.onFinishInflate()
        setPaddingRelative(0, getStatusbarHeight(), 0, 0)
    }

    private fun getStatusbarHeight(): Int{
        val dpToPx = getDpToPx(24)
        // Uses the platform status_bar_height dimension by name, falling back to 24 dp from
        // getDpToPx when it is absent.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if(resourceId > 0)
            resources.getDimensionPixelSize(resourceId)
        else
            dpToPx
    }

}
