/*
 * Parcelable header with an optional title, subtitle and top caption, each null by default.
 */
package com.weltevia.android.core.data.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Header(
    var title: TextWithColor? = null,
    var subtitle: TextWithColor? = null,
    var topCaption: TextWithColor? = null
) : Parcelable
