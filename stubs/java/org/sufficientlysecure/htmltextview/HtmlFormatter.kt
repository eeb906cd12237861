// Stand-in for org.sufficientlysecure.htmltextview.HtmlFormatter (html-textview, not served): turns the builder's HTML
// into styled text with android.text.Html.
package org.sufficientlysecure.htmltextview

import android.text.Html
import android.text.Spanned

object HtmlFormatter {

    /** The trailing line breaks Html adds after block elements are dropped. */
    @JvmStatic
    fun formatHtml(builder: HtmlFormatterBuilder): Spanned {
        val spanned = Html.fromHtml(builder.source ?: "", Html.FROM_HTML_MODE_LEGACY, builder.imageGetter, null)
        var end = spanned.length
        while (end > 0 && Character.isWhitespace(spanned[end - 1])) end--
        return spanned.subSequence(0, end) as Spanned
    }
}
