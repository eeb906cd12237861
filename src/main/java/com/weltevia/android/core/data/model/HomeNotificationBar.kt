/*
 * Holds a home-screen notification bar's texts, icon URL, optional action and highlight, and
 * flattens it to and from a Parcel in one fixed order: title, subtitle, iconUrl, then action and
 * highlight, each behind an int presence flag.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class HomeNotificationBar(
        var title: String? = null,
        var subtitle: String? = null,
        var iconUrl: String? = null,
        var action: CtaAction? = null,
        var highlight: Highlight? = null
) : HomeItem, Parcelable {
    /**
     * Reads in the same order writeToParcel writes, and a flag of 0 leaves the nested object null
     * without reading a payload.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString(),
            if (source.readInt() != 0) CtaAction.CREATOR.createFromParcel(source) else null,
            if (source.readInt() != 0) Highlight.CREATOR.createFromParcel(source) else null
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
        writeString(title)
        writeString(subtitle)
        writeString(iconUrl)
        // Writing 1 before the payload, or 0 alone for null, keeps the reader in step, because a
        // missing flag would shift every later read.
        if (action != null) {
            writeInt(1)
            action?.writeToParcel(this, 0)
        } else {
            writeInt(0)
        }
        if (highlight != null) {
            writeInt(1)
            highlight?.writeToParcel(this, 0)
        } else {
            writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeNotificationBar> = object : Parcelable.Creator<HomeNotificationBar> {
            override fun createFromParcel(source: Parcel): HomeNotificationBar = HomeNotificationBar(source)
            override fun newArray(size: Int): Array<HomeNotificationBar?> = arrayOfNulls(size)
        }
    }
}
