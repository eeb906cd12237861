/*
 * Pairs a call-to-action label with its CtaAction and converts both to and from a Parcel, writing
 * the label string first and then the action's fields inline.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

public data class BadgeNudge constructor(
    val cta: String,
    val action: CtaAction
) : Parcelable {

    public class Creator : Parcelable.Creator<BadgeNudge> {

        /**
         * Both fields are required, so the action is read directly after the label with no
         * presence flag.
         */
        public override fun createFromParcel(p: Parcel): BadgeNudge = BadgeNudge(cta = p.readString()!!, action = CtaAction.CREATOR.createFromParcel(p))

        public override fun newArray(size: Int): Array<BadgeNudge?> = arrayOfNulls(size)
    }

    public override fun describeContents(): Int = 0

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest?.also {
            it.writeString(cta)
            action.writeToParcel(it!!, 0)
        }
    }

    public companion object {

        @JvmField
        public val CREATOR: Parcelable.Creator<BadgeNudge> = Creator()
    }
}
