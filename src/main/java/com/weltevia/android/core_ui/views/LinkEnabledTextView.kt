package com.weltevia.android.core_ui.views

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.weltevia.android.core_ui.R
import com.weltevia.android.listener.TextLinkClickListener

/**
 * A TextView whose link texts are clickable: the privacy policy and terms of service texts, plus
 * any added with addTags. A tap on one reports that text to the TextLinkClickListener.
 */
class LinkEnabledTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private val tags = mutableListOf<String>()
    private var listener: TextLinkClickListener? = null

    fun setOnTextLinkClickListener(listener: TextLinkClickListener) {
        this.listener = listener
    }

    fun addTags(tags: List<String>) {
        this.tags.addAll(tags)
    }

    /**
     * Sets text with every occurrence of a link text, in any case, made clickable.
     */
    fun gatherLinksForText(text: String) {
        val spannable = SpannableString(text)
        val linkTexts = tags + listOf(context.getString(R.string.privacy_policy), context.getString(R.string.terms_of_service))
        for (linkText in linkTexts.filter { it.isNotEmpty() }.distinct()) {
            var start = text.indexOf(linkText, ignoreCase = true)
            while (start >= 0) {
                val end = start + linkText.length
                if (spannable.getSpans(start, end, ClickableSpan::class.java).isEmpty()) {
                    spannable.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            listener?.onTextLinkClick(this@LinkEnabledTextView, linkText)
                        }
                    }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                start = text.indexOf(linkText, end, ignoreCase = true)
            }
        }
        setText(spannable)
    }
}
