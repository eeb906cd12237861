/*
 * Wraps a single avatar image URL as an immutable value type.
 */
package com.weltevia.android.core.data.model

data class Avatar(val imageUrl: String)
