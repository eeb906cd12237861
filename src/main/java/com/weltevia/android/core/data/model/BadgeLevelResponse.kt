/*
 * Wraps an optional title and a list of badge levels for parcelling. The list is written as a
 * count followed by each BadgeLevel's own inline fields, and the reader consumes the same count to
 * rebuild it. Because BadgeLevel does not parcel isLast, that flag is lost on the round trip.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

public data class BadgeLevelResponse(
    val title: String?,
    val levels: List<BadgeLevel>
) : Parcelable {

    public class Creator : Parcelable.Creator<BadgeLevelResponse> {

        public override fun createFromParcel(p: Parcel): BadgeLevelResponse = BadgeLevelResponse(
                                    title = p.readString(),
                                    levels = run {
                                        // Level count followed by the levels themselves
                                        var size = p.readInt()
                                        // The loop runs once per counted level. A count of 2
                                        // decodes two BadgeLevels in sequence, and a count of 0
                                        // yields an empty list.
                                        ArrayList<BadgeLevel>(size).apply {
                                            while (size != 0) {
                                                add(BadgeLevel.CREATOR.createFromParcel(p))
                                                size--
                                            }
                                        }
                                    }
                            )

        public override fun newArray(size: Int): Array<BadgeLevelResponse?> = arrayOfNulls(size)
    }

    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest?.also {
            it.writeString(title)
            // Writing the size first lets createFromParcel know how many levels to read.
            it.writeInt(levels.size)
            levels.forEach { level -> level.writeToParcel(it, 0) }
        }
    }

    public companion object {

        @JvmField
        public val CREATOR: Parcelable.Creator<BadgeLevelResponse> = Creator()
    }
}
