/*
 * Holds one badge level's icon URL, title and description, converts these to and from a Parcel as
 * three strings in a fixed order, and can serve as a list item view model.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

public data class BadgeLevel constructor(
    val iconUrl: String,
    val title: String,
    val description: String
) : Parcelable, ViewModel {

    /**
     * This property is declared in the class body, so it is excluded from writeToParcel and from
     * the data-class equals, hashCode and copy. An unparcelled instance always starts as false.
     */
    var isLast: Boolean = false

    public class Creator : Parcelable.Creator<BadgeLevel> {

        /**
         * All three strings are read with !!, in the same order writeToParcel writes them.
         */
        public override fun createFromParcel(p: Parcel): BadgeLevel = BadgeLevel(
                iconUrl = p.readString()!!,
                title = p.readString()!!,
                description = p.readString()!!
        )

        public override fun newArray(size: Int): Array<BadgeLevel?> = arrayOfNulls(size)
    }

    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest?.also {
            it.writeString(iconUrl)
            it.writeString(title)
            it.writeString(description)
        }
    }

    public companion object {

        @JvmField
        public val CREATOR: Parcelable.Creator<BadgeLevel> = Creator()
    }
}
