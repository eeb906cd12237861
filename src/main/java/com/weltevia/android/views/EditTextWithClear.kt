/*
 * Shows an editable text field with an optional tinted leading search icon and a trailing clear
 * icon that appears only while the field holds text. Setup reads the icons and tints from XML
 * attributes, places them as relative compound drawables, and installs a text watcher that toggles
 * the clear icon. Touch handling checks the clear icon's area first and empties the field there;
 * every other touch goes to the normal editor. The shown flag is written only in showClearIcon and
 * read by the hit test.
 */
package com.weltevia.android.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.graphics.drawable.DrawableCompat

import com.weltevia.android.legacy_core.R

class EditTextWithClear : AppCompatEditText {

    /**
     * Mirrors whether the end drawable is currently set. It gates the touch hit test, so the icon
     * area does nothing while the icon is hidden.
     */
    private var mIsClearIconShown: Boolean = false
    private var mClearButtonImage: Drawable? = null
    private var mSearchIcon: Drawable? = null

    constructor(context: Context) : super(context) {
        setupButton(null)
    }


    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setupButton(attrs)
    }


    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        setupButton(attrs)
    }

    private fun setupButton(attrs: AttributeSet?) {
        var trailingIconId = R.drawable.ic_clear_black_24px
        var searchIconId = 0
        var searchFocusedTint = 0
        var searchUnfocusedTint = 0
        if (attrs != null) {
            // Without attributes the defaults hold: no search icon, zero tints and the bundled
            // clear drawable.
            val style = context.obtainStyledAttributes(attrs, R.styleable.EditTextWithClear)
            searchIconId = style.getResourceId(R.styleable.EditTextWithClear_searchIcon, 0)
            searchFocusedTint = style.getColor(R.styleable.EditTextWithClear_searchIconFocusedTint, 0)
            searchUnfocusedTint = style.getColor(R.styleable.EditTextWithClear_searchIconUnfocusedTint, 0)
            trailingIconId = style.getResourceId(R.styleable.EditTextWithClear_clearIcon, trailingIconId)
            style.recycle()
        }

        // mutate gives this view its own drawable state, so the tint applied below does not spread
        // to other users of the same resource.
        mSearchIcon = if (searchIconId != 0) AppCompatResources.getDrawable(context, searchIconId)?.mutate() else null
        mClearButtonImage = AppCompatResources.getDrawable(context, trailingIconId)
        val searchIcon = mSearchIcon
        if (searchIcon != null) {
            // The focused state set is listed first because ColorStateList picks the first
            // matching entry. Focused uses searchFocusedTint, and every other state uses
            // searchUnfocusedTint.
            val tintList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_focused),
                    intArrayOf(-android.R.attr.state_focused)
                ), intArrayOf(searchFocusedTint, searchUnfocusedTint)
            )
            DrawableCompat.setTintList(searchIcon, tintList)
        }

        // The flag is still false during construction, so the clear icon is first drawn only once
        // the watcher sees text.
        setCompoundDrawablesRelativeWithIntrinsicBounds(mSearchIcon, null, if (mIsClearIconShown) mClearButtonImage else null, null)

        addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Runs after every edit, including programmatic ones such as the text = null in
            // onTouchEvent, so the icon tracks whether any characters remain.
            override fun afterTextChanged(s: Editable?) {
                if (null == s || s.isEmpty()) {
                    //hide close icon
                    showClearIcon(false)
                } else {
                    //show close icon for clearing text
                    showClearIcon(true)
                }
            }
        })
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (isClearIconTouched(event)) {
            // Clearing the text fires the watcher, which hides the icon and resets the flag.
            text = null

            //modify event to avoid cursor moving near the icon area
            event.action = MotionEvent.ACTION_CANCEL
            // Returning false reports the touch as not consumed by this view.
            false
        } else {
            super.onTouchEvent(event)
        }
    }

    private fun isClearIconTouched(event: MotionEvent): Boolean {
        if (!mIsClearIconShown) {
            return false
        }

        // The hit area is everything beyond the end compound padding (right in LTR, left in RTL),
        // which covers the drawable width and its padding.
        val isRtl = layoutDirection == View.LAYOUT_DIRECTION_RTL
        // Example in LTR: with width 400 and compoundPaddingRight 72, any x from 328 up is a hit.
        // In RTL the check mirrors to any x up to compoundPaddingLeft.
        if (if (isRtl) event.x.toInt() <= compoundPaddingLeft else event.x.toInt() >= width - compoundPaddingRight) {
            return true
        }
        return false
    }


    private fun showClearIcon(show: Boolean) {
        // The search icon is passed again each time because this call replaces all four relative
        // drawables at once.
        setCompoundDrawablesRelativeWithIntrinsicBounds(mSearchIcon, null, if (show) mClearButtonImage else null, null)
        mIsClearIconShown = show
    }

}
