/*
 * A Parcelable date label with an optional highlight.
 */
package com.weltevia.android.core.data.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class WelteviaDate(val label: String, val highlight: Highlight?) : Parcelable
