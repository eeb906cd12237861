/*
 * Converts raw tag data into a Tag, keeping the text and sanitizing the icon.
 */
package com.weltevia.android.core.data.model

import com.weltevia.android.core.data.RawData

class TagRaw(
        val text: String,
        val styledIcon: StyledIconRaw
) : RawData<Tag> {

    override fun sanitize(): Tag = Tag(
            text,
            styledIcon.sanitize()
    )
}
