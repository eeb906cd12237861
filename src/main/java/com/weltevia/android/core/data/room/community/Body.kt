/*
 * Parcels a community post body made of two nullable strings, two optional tag lists and an
 * optional nudge. The fields are written and read in one fixed order: title, description, tags,
 * userTags, nudge. Each of the last three is preceded by a 1 or 0 presence marker. Adding or
 * reordering a field means changing writeToParcel and the parcel constructor together, or every
 * later field is misread.
 */
package com.weltevia.android.core.data.room.community

import android.os.Parcel
import android.os.Parcelable

data class Body(
    var title: String? = null,
    var description: String? = null,
    var tags: ArrayList<TagItem>? = null,
    var userTags: ArrayList<UserTagItem>? = null,
    var nudge: Nudge? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) {
            ArrayList<TagItem>().apply {
                for (i in 0 until parcel.readInt()) {
                    add(TagItem.CREATOR.createFromParcel(parcel))
                }
            }
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            ArrayList<UserTagItem>().apply {
                for (i in 0 until parcel.readInt()) {
                    add(UserTagItem.CREATOR.createFromParcel(parcel))
                }
            }
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            Nudge.CREATOR.createFromParcel(parcel)
        } else {
            null
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
        // For example, three tags write 1, then 3, then three TagItem payloads, all before the
        // userTags marker.
        tags?.let {
            parcel.writeInt(1)
            parcel.writeInt(tags!!.size)
            for (p in tags!!) {
                p.writeToParcel(parcel, 0)
            }
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
        userTags?.let {
            parcel.writeInt(1)
            parcel.writeInt(userTags!!.size)
            for (p in userTags!!) {
                p.writeToParcel(parcel, 0)
            }
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
        nudge?.let {
            parcel.writeInt(1)
            nudge!!.writeToParcel(parcel, 0)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Body> {
        override fun createFromParcel(parcel: Parcel): Body {
            return Body(parcel)
        }

        override fun newArray(size: Int): Array<Body?> {
            return arrayOfNulls(size)
        }
    }
}
