/*
 * Parcelable nudge with a CTA string and an optional action. writeToParcel and CREATOR must read
 * and write fields in the same order, or every later field is misread.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class HomeNudge(
        var cta: String? = null,
        var action: CtaAction? = null
) : HomeItem {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cta)
        // A 1/0 flag comes before the action so the reader knows whether the action's bytes
        // follow.
        if (action != null) {
            parcel.writeInt(1)
            action?.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeNudge> = object : Parcelable.Creator<HomeNudge> {

            override fun createFromParcel(`in`: Parcel): HomeNudge {
                // Reads cta first, then the flag; a nonzero flag means the CtaAction bytes come
                // next.
                return HomeNudge(
                    `in`.readString(),
                    if (`in`.readInt() != 0) CtaAction.CREATOR.createFromParcel(`in`) else null
                )
            }

            override fun newArray(size: Int): Array<HomeNudge?> = arrayOfNulls(size)
        }
    }
}
