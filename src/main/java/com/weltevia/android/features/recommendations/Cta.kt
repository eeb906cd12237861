/*
 * Carries a call-to-action's text, highlight and optional action across a Parcel. writeToParcel
 * and Creator.createFromParcel must handle the same fields in the same order: text, then
 * highlight, then an int flag that is followed by the action only when it is 1.
 */
package com.weltevia.android.features.recommendations

import android.os.Parcel
import android.os.Parcelable
import com.weltevia.android.core.data.model.CtaAction
import com.weltevia.android.core.data.model.parcelableCreator

data class Cta(
    val text: String,
    val highlight: Highlight,
    val action: CtaAction? = null
) : Parcelable {

    class Creator : Parcelable.Creator<Cta> {
        override fun createFromParcel(parcel: Parcel): Cta =
            Cta(
                parcel.readString(),
                parcelableCreator<Highlight>().createFromParcel(parcel) as Highlight,
                parcel.readInt().takeIf { it != 0 }
                    ?.run { CtaAction.CREATOR.createFromParcel(parcel) as CtaAction })

        override fun newArray(size: Int): Array<Cta?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        highlight.writeToParcel(dest, 0)
        action?.let { action ->
            dest.writeInt(1)
            action.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
