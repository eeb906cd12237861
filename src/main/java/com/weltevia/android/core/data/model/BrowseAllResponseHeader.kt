/*
 * Pairs an image string with a title for a browse-all response header.
 */
package com.weltevia.android.core.data.model

data class BrowseAllResponseHeader(val image:String, val title: String)
