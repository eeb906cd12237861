/*
 * Holds an optional title and a CtaAction and carries both through an Android Parcel. The title is
 * written first and the action's own fields follow, and the Parcel constructor reads them back in
 * that same order.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class SuggestProgramCta(
        var title: String? = null,
        var action: CtaAction
) : Parcelable {
    constructor(source: Parcel) : this(
        source.readString(),
        CtaAction.CREATOR.createFromParcel(source)
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        // Flags are not forwarded to the nested write. The action must come right after the title,
        // because the constructor reads it next.
        action.writeToParcel(dest, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SuggestProgramCta> = object : Parcelable.Creator<SuggestProgramCta> {
            override fun createFromParcel(source: Parcel): SuggestProgramCta = SuggestProgramCta(source)
            override fun newArray(size: Int): Array<SuggestProgramCta?> = arrayOfNulls(size)
        }
    }
}
