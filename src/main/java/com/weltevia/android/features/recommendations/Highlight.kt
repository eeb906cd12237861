/*
 * Parcelable pair of background and text colour strings, both required.
 */
package com.weltevia.android.features.recommendations

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Highlight(
    val backgroundColor: String,
    val textColor: String
) : Parcelable
