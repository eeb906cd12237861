/*
 * Holds the optional display fields of a deeplink view (colours, header, product ids, image and
 * styled texts) and flattens them into an Android Parcel and back. writeToParcel and
 * CREATOR.createFromParcel must handle the nine fields in the same order, because a Parcel stores
 * no field names. Strings are written directly, and nested objects are written after an int flag.
 * Any change to order or types on one side must be mirrored on the other, or every later field is
 * read from the wrong position.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * All properties are mutable and default to null. An empty instance therefore round-trips as four
 * null strings and five 0 flags.
 */
data class ViewDataDeeplink(
    var backgroundColor: String? = null,

    var header: SubHeader? = null,

    var productId: String? = null,

    var strikethroughProductId: String? = null,

    var image: String? = null,

    var description: TextWithColors? = null,

    var productPrice: TextWithColors? = null,

    var strikethroughPrice: TextWithColors? = null,

    var cta: TextWithColors? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(backgroundColor)
        // Each nullable parcelable is preceded by a 1/0 presence flag
        val header = header
        // Copying the mutable property into a local lets the null check smart-cast it, so the
        // nested write cannot see a value changed in between.
        if (header != null) {
            parcel.writeInt(1)
            header.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // These three strings sit between header and description, and the reader expects them
        // exactly here.
        parcel.writeString(productId)
        parcel.writeString(strikethroughProductId)
        parcel.writeString(image)
        val description = description
        if (description != null) {
            parcel.writeInt(1)
            description.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val productPrice = productPrice
        if (productPrice != null) {
            parcel.writeInt(1)
            productPrice.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val strikethroughPrice = strikethroughPrice
        if (strikethroughPrice != null) {
            parcel.writeInt(1)
            strikethroughPrice.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val cta = cta
        if (cta != null) {
            parcel.writeInt(1)
            cta.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    /**
     * Returns 0 because no field carries a file descriptor.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ViewDataDeeplink> {
        override fun createFromParcel(parcel: Parcel): ViewDataDeeplink {
            // Named arguments are evaluated in written order, so each read consumes the Parcel in
            // the sequence writeToParcel produced. A nonzero flag means the nested object's fields
            // follow.
            return ViewDataDeeplink(
                backgroundColor = parcel.readString(),
                header = if (parcel.readInt() != 0) SubHeader.CREATOR.createFromParcel(parcel) else null,
                productId = parcel.readString(),
                strikethroughProductId = parcel.readString(),
                image = parcel.readString(),
                description = if (parcel.readInt() != 0) TextWithColors.CREATOR.createFromParcel(parcel) else null,
                productPrice = if (parcel.readInt() != 0) TextWithColors.CREATOR.createFromParcel(parcel) else null,
                strikethroughPrice = if (parcel.readInt() != 0) TextWithColors.CREATOR.createFromParcel(parcel) else null,
                cta = if (parcel.readInt() != 0) TextWithColors.CREATOR.createFromParcel(parcel) else null
            )
        }

        /**
         * Required by the Parcelable.Creator contract, and every slot starts as null.
         */
        override fun newArray(size: Int): Array<ViewDataDeeplink?> {
            return arrayOfNulls(size)
        }
    }
}
