/*
 * Maps the three raw icon fields straight into a StyledIcon without any checks.
 */
package com.weltevia.android.core.data.model

import com.weltevia.android.core.data.RawData

class StyledIconRaw(
    val url: String,
    val size: String,
    val tintColor: String
) : RawData<StyledIcon> {
    override fun sanitize() = StyledIcon(url, size, tintColor)
}
