/*
 * Pads a layout's top by the system navigation bar height, but only on devices whose full display
 * is larger than the area given to the app. The padding is applied once after inflation.
 * hasImmersive measures the display once and caches its answer in two fields.
 */
package com.weltevia.android.views

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.WindowManager

import androidx.appcompat.widget.LinearLayoutCompat

import com.weltevia.android.core.util.getDpToPx

class FakeNavigationbarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayoutCompat(context, attrs, defStyle){

    private var hasImmersive = false
    private var cached = false

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Start, end and bottom padding are set to zero here, which overwrites any padding from
        // XML.
        setPaddingRelative(0, getStatusbarHeight(), 0, 0)
    }

    private fun getStatusbarHeight(): Int {
        if(!hasImmersive())
            return 0

        val dpToPx = getDpToPx(48)
        // Looks up the platform's navigation_bar_height dimension by name. When it is not found,
        // the 48 dp value from getDpToPx is used instead.
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if(resourceId > 0)
            resources.getDimensionPixelSize(resourceId)
        else
            dpToPx
    }

    /**
     * Compares the real display size with the size reported to the app. Example: real metrics of
     * 1080 x 2340 against app metrics of 1080 x 2214 give true. Below API 19 it answers false
     * without measuring. The first answer is kept for the life of the view.
     */
    fun hasImmersive(): Boolean {
        if (!cached) {
            if (Build.VERSION.SDK_INT < 19) {
                cached = true
                hasImmersive = false
                return hasImmersive
            }
            val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            val realDisplay = DisplayMetrics()
            display.getRealMetrics(realDisplay)
            val realHeight = realDisplay.heightPixels
            val realWidth = realDisplay.widthPixels

            val displayMetrics = DisplayMetrics()
            display.getMetrics(displayMetrics)

            val displayHeight = displayMetrics.heightPixels
            val displayWidth = displayMetrics.widthPixels

            hasImmersive = realWidth > displayWidth || realHeight > displayHeight
            cached = true
            return hasImmersive
        } else {
            return hasImmersive
        }
    }

}
