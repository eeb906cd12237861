// Stand-in for org.sufficientlysecure.htmltextview.HtmlFormatterBuilder (html-textview, not served): what
// HtmlFormatter.formatHtml formats.
package org.sufficientlysecure.htmltextview

import android.text.Html

/**
 * Holds the HTML and image getter that HtmlFormatter.formatHtml reads; each setter returns this
 * for chaining.
 */
class HtmlFormatterBuilder {
    internal var source: String? = null
    internal var imageGetter: Html.ImageGetter? = null

    fun setHtml(html: String?): HtmlFormatterBuilder {
        source = html
        return this
    }

    fun setImageGetter(imageGetter: Html.ImageGetter?): HtmlFormatterBuilder {
        this.imageGetter = imageGetter
        return this
    }
}
