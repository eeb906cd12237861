/*
 * A Parcelable holder of an optional category and an optional workout class; isClass is true
 * whenever cls is non-null.
 */
package com.weltevia.android.core.data.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
open class WelteviaItem(var category: Category? = null, var cls: WorkoutClass? = null) : Parcelable {
    val isClass get() = cls != null
}
