/*
 * Parcelable holder of an optional image string and a required title.
 */
package com.weltevia.android.features.recommendations

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Header(
    val image: String?,
    val title: String
) : Parcelable
