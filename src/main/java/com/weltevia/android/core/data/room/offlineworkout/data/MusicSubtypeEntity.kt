/*
 * Holds a workout subtype's tag, display order and name in mutable form, converts to and from
 * WorkoutSubtype, and writes itself to a Parcel that the nested Creator reads back field by field
 * in the same order.
 */
package com.weltevia.android.core.data.room.offlineworkout.data

import android.os.Parcel
import android.os.Parcelable

import com.weltevia.android.core.data.model.WorkoutSubtype

data class MusicSubtypeEntity(
        var tag: String?,
        var displayOrder: Int? = 0,
        var name: String
): Parcelable {

    constructor(): this("", 0, "")

    constructor(subtype: WorkoutSubtype): this(subtype.tag, subtype.displayOrder, subtype.name)

    fun toWorkoutSubtype(): WorkoutSubtype {
        return WorkoutSubtype(tag, displayOrder, name)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(tag)
            // A nullable order is written as a presence flag: 1 followed by the value, or 0 alone,
            // so null survives the round trip.
            displayOrder?.let { order ->
                writeInt(1)
                writeInt(order)
            } ?: writeInt(0)
            writeString(name)
        }
    }

    class Creator : Parcelable.Creator<MusicSubtypeEntity> {
        override fun createFromParcel(parcel: Parcel): MusicSubtypeEntity {
            return parcel.run {
            MusicSubtypeEntity(readString(),
                    if (readInt() != 0) readInt() else null,
                    readString())
        }
        }
        override fun newArray(size: Int): Array<MusicSubtypeEntity?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MusicSubtypeEntity> = Creator()
    }
}
