/*
 * Answer choice model that can be passed through an Android Parcel. writeToParcel writes the
 * fields in a fixed order, and CREATOR reads them back in that same order. Nested and non-string
 * fields are encoded in three ways: showIf gets a presence flag, action is stored by enum name,
 * and overrideMultiSelect becomes 0 or 1.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class AnswerItem(
    val id: String,
    val text: String,
    val nextQuestionId: String?,
    val note: String?,
    val iconUrl: String?,
    val showIf: ShowIf?,
    val viewType: String, // default or detailed
    val action: AnswerActionType,
    val paramValue: String,
    val overrideMultiSelect: Boolean,
    val selectedColor: String?,
) : Parcelable {
    companion object Companion {
        @JvmField
        val CREATOR: Parcelable.Creator<AnswerItem> = object : Parcelable.Creator<AnswerItem> {
            // Reads values in exactly the order writeToParcel writes them, so moving, adding or
            // removing a field on one side breaks decoding on the other.
            override fun createFromParcel(parcelIn: Parcel): AnswerItem = with(parcelIn) {
                AnswerItem(
                    readString()!!,
                    readString()!!,
                    readString(),
                    readString(),
                    readString(),
                    if (readInt() != 0) ShowIf.CREATOR.createFromParcel(this) else null,
                    readString()!!,
                    AnswerActionType.valueOf(readString()!!),
                    readString()!!,
                    readInt() != 0,
                    readString(),
                )
            }

            override fun newArray(size: Int): Array<out AnswerItem?> =
                arrayOfNulls(size)
        }

        const val TYPE_DEFAULT = "default"
        const val TYPE_DETAILED = "detailed"
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int): Unit = parcel.run {
        writeString(id)
        writeString(text)
        writeString(nextQuestionId)
        writeString(note)
        writeString(iconUrl)
        // Writes 1 followed by the ShowIf, or only 0 when showIf is null, so createFromParcel
        // knows whether to call ShowIf.CREATOR.
        showIf?.let {
            writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: writeInt(0)
        writeString(viewType)
        // Stored by enum name. On reading, valueOf throws IllegalArgumentException if the name
        // matches no AnswerActionType constant.
        writeString(action.name)
        writeString(paramValue)
        writeInt(if (overrideMultiSelect) 1 else 0)
        writeString(selectedColor)
    }
}
