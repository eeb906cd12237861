/*
 * Holds a step's title, body text, optional emphasized phrases and optional icon, and flattens
 * them to a Parcel and back. The constructor must read in exactly the order writeToParcel writes:
 * title, text, list flag with size and items, icon.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class Step constructor(var title: String? = null, var text: String,
                            var emphasizedText: ArrayList<String>? = null,
                            var icon: String? = null): Parcelable {
    /**
     * text is read with !!, so a parcel whose text slot is null throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()!!,
        // a presence flag precedes the list's size and items
        if (parcel.readInt() != 0) {
            val size = parcel.readInt()
            ArrayList<String>(size).apply {
                repeat(size) { add(parcel.readString()!!) }
            }
        } else null,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(text)
        emphasizedText?.let {
            // For ["a", "b"] this writes 1, 2, "a", "b"; a null list writes only 0.
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { item -> parcel.writeString(item) }
        } ?: parcel.writeInt(0)
        parcel.writeString(icon)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Step> {
        override fun createFromParcel(parcel: Parcel) = Step(parcel)
        override fun newArray(size: Int): Array<Step?> = arrayOfNulls(size)
    }
}
