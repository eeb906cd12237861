/*
 * Holds one purchasable product and lets Android pass it between components as a Parcel.
 * writeToParcel emits four strings and then the SkuDetails value in a fixed order, and Creator
 * reads them back in that same order.
 */
package com.weltevia.android.core.data.model.onboarding

import android.os.Parcel
import android.os.Parcelable
import com.android.billingclient.api.SkuDetails

data class Product(
        var productId: String? = null,
        var type: String? = null,
        var period: String? = null,
        var localPrice: String? = null,
        var skuDetails: SkuDetails? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productId)
        parcel.writeString(type)
        parcel.writeString(period)
        parcel.writeString(localPrice)
        parcel.writeValue(skuDetails)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Product> {
        override fun createFromParcel(parcel: Parcel): Product {
            // Arguments are read by position, so their order must match writeToParcel. The fifth
            // value is cast back to SkuDetails and is null when null was written.
            return Product(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readValue(SkuDetails::class.java.classLoader) as SkuDetails?)
        }

        override fun newArray(size: Int): Array<Product?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Product> = Creator()
    }
}
