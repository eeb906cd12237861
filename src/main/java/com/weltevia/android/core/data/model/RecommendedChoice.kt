/*
 * Holds a recommended choice's icon, texts, background, action, logging map and selection state,
 * and parcels them in a fixed order. The nested TextWithColor and CtaAction objects are written
 * inline after presence flags. The logging map is written as a flag, then its size, then key and
 * value string pairs. title, subtitle, isRecommended and selected are mutable, so writeToParcel
 * captures their values at the time of the call.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable
import java.util.HashMap

class RecommendedChoice(
        val iconUrl: String? = null,
        var title: TextWithColor? = null,
        var subtitle: TextWithColor? = null,
        val backgroundUrl: String? = null,
        val action: CtaAction? = null,
        val loggingContext: HashMap<String, String>?,
        var isRecommended: Boolean? = false,
        var selected: Boolean = false
) : Parcelable {

    /**
     * Reads values in the order writeToParcel writes them, and each nullable field is read only
     * when its preceding flag is nonzero.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            if (parcel.readInt() != 0) TextWithColor.CREATOR.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) TextWithColor.CREATOR.createFromParcel(parcel) else null,
            parcel.readString(),
            if (parcel.readInt() != 0) CtaAction.CREATOR.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) {
                // The size comes before the pairs so the loop knows how many to read, and it also
                // sets the map's initial capacity.
                val hashMapSize = parcel.readInt()
                val map: HashMap<String, String> = HashMap(hashMapSize)
                // An empty map writes 1, 0 and reads back as an empty map, whereas a null map
                // writes only 0 and reads back as null.
                for (i in 0 until hashMapSize) {
                    val first = parcel.readString()
                    val second = parcel.readString()
                    map[first] = second
                }
                map
            } else null,
            if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            parcel.readInt() != 0) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(iconUrl)
        if (title != null) {
            dest.writeInt(1)
            title!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (subtitle != null) {
            dest.writeInt(1)
            subtitle!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(backgroundUrl)
        if (action != null) {
            dest.writeInt(1)
            action.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (loggingContext != null) {
            dest.writeInt(1)
            dest.writeInt(loggingContext.size)
            // Pairs are written in the map's iteration order, and the reader rebuilds the map
            // regardless of that order.
            loggingContext.forEach {
                dest.writeString(it.key)
                dest.writeString(it.value)
            }
        } else {
            dest.writeInt(0)
        }
        if (isRecommended != null) {
            dest.writeInt(1)
            dest.writeInt((if (isRecommended!!) 1 else 0))
        } else {
            dest.writeInt(0)
        }
        // Written last because the constructor reads it last.
        dest.writeInt((if (selected) 1 else 0))
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecommendedChoice> {
        override fun createFromParcel(parcel: Parcel): RecommendedChoice {
            return RecommendedChoice(parcel)
        }

        override fun newArray(size: Int): Array<RecommendedChoice?> {
            return arrayOfNulls(size)
        }
    }
}
