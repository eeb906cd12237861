/*
 * A name and an image URL, both nullable; @Parcelize generates the Parcelable code.
 */
package com.weltevia.android.core.data.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Equipment(val name: String?, val imageUrl: String?) : Parcelable
