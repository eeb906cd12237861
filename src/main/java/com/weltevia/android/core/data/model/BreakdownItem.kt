/*
 * Holds one parcelable breakdown row made of three optional strings and two display flags.
 * writeToParcel and createFromParcel must use the same field order: title, subtitle, value,
 * showTop, showBottom. Swapping any two in only one of them would silently mix up the values.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable
import com.github.vivchar.rendererrecyclerviewadapter.ViewModel

data class BreakdownItem(
    val title: String?,
    val subtitle: String?,
    val value: String?,
    val showTop: Boolean = false,
    val showBottom: Boolean = false
) : ViewModel, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeString(value)
        // Booleans travel as ints, 1 for true and 0 for false; on reading, any nonzero int counts
        // as true.
        dest.writeInt(if(showTop) 1 else 0)
        dest.writeInt(if(showBottom) 1 else 0)
    }


    companion object CREATOR : Parcelable.Creator<BreakdownItem> {
        override fun createFromParcel(parcel: Parcel): BreakdownItem {
            return BreakdownItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<BreakdownItem?> {
            return arrayOfNulls(size)
        }
    }

}
