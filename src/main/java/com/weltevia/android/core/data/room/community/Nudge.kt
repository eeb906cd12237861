/*
 * Wraps an optional CtaAction so it can travel through an Android Parcel. An int presence flag is
 * written before the nested action so the Creator knows whether to read one back.
 */
package com.weltevia.android.core.data.room.community

import android.os.Parcel
import android.os.Parcelable

import com.weltevia.android.core.data.model.CtaAction

data class Nudge(
        var action: CtaAction? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // A 1 flag means CtaAction data follows in the parcel, and 0 makes the reader produce a
        // null action.
        if (action != null) {
            writeInt(1)
            action!!.writeToParcel(parcel, 0)
        } else writeInt(0)
    }

    class Creator : Parcelable.Creator<Nudge> {
        override fun createFromParcel(parcel: Parcel) = Nudge(
                parcel.run {
                    if (readInt() != 0) CtaAction.CREATOR.createFromParcel(parcel) as CtaAction else null
                }
        )

        override fun newArray(size: Int): Array<Nudge?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Nudge> = Creator()
    }
}
