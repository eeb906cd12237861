/*
 * Holds four optional plan strings and moves them through a Parcel, with writeToParcel and CREATOR
 * agreeing on title, cta, productId, topCaption order.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class OldPlan(var title: String? = null, var cta: String? = null, var productId: String? = null, var topCaption: String? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(cta)
        parcel.writeString(productId)
        parcel.writeString(topCaption)
    }

    companion object CREATOR : Parcelable.Creator<OldPlan> {
        /**
         * Reads must mirror writeToParcel exactly, because all four fields are strings and
         * swapping two reads would silently put one value into another field.
         */
        override fun createFromParcel(parcel: Parcel): OldPlan {
            val title = parcel.readString()
            val cta = parcel.readString()
            val productId = parcel.readString()
            val topCaption = parcel.readString()
            return OldPlan(title, cta, productId, topCaption)
        }

        override fun newArray(size: Int): Array<OldPlan?> {
            return arrayOfNulls(size)
        }
    }
}
