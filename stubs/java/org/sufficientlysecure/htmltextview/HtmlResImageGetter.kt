// Stand-in for org.sufficientlysecure.htmltextview.HtmlResImageGetter (html-textview, not served): resolves an
// <img src="name"> to the app's drawable of that name.
package org.sufficientlysecure.htmltextview

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Html
import androidx.core.content.ContextCompat

class HtmlResImageGetter(private val context: Context) : Html.ImageGetter {

    /** Null, which Html shows as a placeholder, when the app has no drawable of that name. */
    override fun getDrawable(source: String): Drawable? {
        val id = context.resources.getIdentifier(source, "drawable", context.packageName)
        if (id == 0) return null
        return ContextCompat.getDrawable(context, id)?.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }
    }
}
