/*
 * Wraps a list of Product entries and flattens it into a Parcel. The item count is written first,
 * followed by each product's own fields, and Creator reads them back one product at a time.
 */
package com.weltevia.android.core.data.model.onboarding

import android.os.Parcel
import android.os.Parcelable

data class Products(
        val android: List<Product> = emptyList()
) : Parcelable {

    // Elements are written inline after the size, without null markers.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(android.size)
        for (product in android) {
            product.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Products> {
        override fun createFromParcel(parcel: Parcel): Products {
            // The count written first drives the loop: a count of 2 reads two Product records one
            // after the other, and 0 yields an empty list.
            var size = parcel.readInt()
            val list = ArrayList<Product>(size)
            while (size != 0) {
                // No type marker precedes each element, so Product's Creator must be called
                // directly.
                list.add(Product.CREATOR.createFromParcel(parcel))
                size--
            }
            return Products(list)
        }

        override fun newArray(size: Int): Array<Products?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Products> = Creator()
    }
}
