/*
 * Marks a user reference inside text by start offset and length.
 */
package com.weltevia.android.core.data.model

data class PostTag(val userId: String, val start: Int, val length: Int)
