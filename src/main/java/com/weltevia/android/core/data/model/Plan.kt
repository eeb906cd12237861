/*
 * Parcels a plan by hand, so writeToParcel and CREATOR must agree field by field; a new field
 * needs a write and a read at the same position.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A subscription plan offered on the carousel screen. isSelected marks the plan chosen in the
 * plan list.
 */
data class Plan(
    val productId: String,
    val priceTitle: String? = null,
    val priceSubtitle: String? = null,
    val nudgeTitle: String? = null,
    val description: String? = null,
    val cta: String? = null,
    val ctaFooter: String? = null,
    var isSelected: Boolean = false
) : Parcelable {

    /**
     * 0 tells the platform the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    /**
     * Fields in constructor order; createFromParcel reads them back in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(productId)
        writeString(priceTitle)
        writeString(priceSubtitle)
        writeString(nudgeTitle)
        writeString(description)
        writeString(cta)
        writeString(ctaFooter)
        // Parcel has no Kotlin Boolean writer here, so isSelected goes as 1 or 0 and
        // createFromParcel maps any nonzero value back to true; for example, Plan("p1", isSelected
        // = true) writes "p1", six nulls, then 1, and reads back equal.
        writeInt(if (isSelected) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Plan> = object : Parcelable.Creator<Plan> {
            // readString is nullable in Kotlin; !! matches productId's non-null type and throws
            // NullPointerException if that slot held null.
            override fun createFromParcel(parcel: Parcel): Plan = Plan(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<Plan?> = arrayOfNulls(size)
        }
    }
}
