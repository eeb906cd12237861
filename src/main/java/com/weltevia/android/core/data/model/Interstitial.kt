/*
 * Holds eight optional, mutable text fields, all defaulting to null, and @Parcelize generates the
 * Parcelable code so instances can travel in Android Bundles.
 */
package com.weltevia.android.core.data.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Interstitial(
    var backgroundImg: String? = null,
    var foregroundImg: String? = null,
    var title: String? = null,
    var subtitle: String? = null,
    var sellingPoint: String? = null,
    var cta: String? = null,
    var ctaProductId: String? = null,
    var redirectText: String? = null
) : Parcelable
