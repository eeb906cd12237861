package com.weltevia.android.listener

import android.view.View

/**
 * Tap on a link inside a LinkEnabledTextView; clickedString is the link's text.
 */
interface TextLinkClickListener {
    fun onTextLinkClick(textView: View, clickedString: String)
}
