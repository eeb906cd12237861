/*
 * Holds one profile upload question and turns it into an Android Parcel so it can be passed
 * between components. createFromParcel rebuilds it by reading values in exactly the order
 * writeToParcel writes them, so any field change must touch both.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class ProfileUploadQuestion(
    override val id: String,
    override val paramKey: String,
    override val text: String,
    override val note: String?,
    override val isSkippable: Boolean,
    override val nextQuestionId: String?,
    override val startQuestionnaireFlow: Boolean?,
    override val hideIfAnswered: Boolean?,
    override val headerImage: String?,
) : BaseQuestion, Parcelable {

    /**
     * Always reports no earlier answer, whatever the field values are.
     */
    override fun hasPreviousAnswer(): Boolean = false

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(paramKey)
        parcel.writeString(text)
        parcel.writeString(note)
        parcel.writeInt(if (isSkippable) 1 else 0)
        parcel.writeString(nextQuestionId)
        // A nullable Boolean is written as a presence flag and then the value: null writes 0, true
        // writes 1 then 1, and false writes 1 then 0.
        startQuestionnaireFlow?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        hideIfAnswered?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(headerImage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProfileUploadQuestion> {
        override fun createFromParcel(parcel: Parcel): ProfileUploadQuestion {
            return ProfileUploadQuestion(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ProfileUploadQuestion?> {
            return arrayOfNulls(size)
        }
    }
}
