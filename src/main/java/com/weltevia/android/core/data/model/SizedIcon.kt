/*
 * Icon description made of optional size, URL and tint color strings.
 */
package com.weltevia.android.core.data.model

data class SizedIcon(val size: String?,
                     val url: String?,
                     val tintColor: String?)
