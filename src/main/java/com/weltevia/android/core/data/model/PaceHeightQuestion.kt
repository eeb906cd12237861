/*
 * A BaseQuestion variant with an isPace flag and an optional integer answer submitted earlier,
 * made parcelable by hand. Nullable Boolean and Int fields are each written as a 1/0 presence int,
 * followed by the value only when it is present. Nullable strings go through writeString directly.
 * The creator reads every field in the same sequence, so a field added or moved in writeToParcel
 * must be matched in createFromParcel.
 */
package com.weltevia.android.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class PaceHeightQuestion(
    override val id: String,
    override val paramKey: String,
    override val text: String,
    override val note: String?,
    override val isSkippable: Boolean,
    override val nextQuestionId: String?,
    override val startQuestionnaireFlow: Boolean?,
    override val hideIfAnswered: Boolean?,
    override val headerImage: String?,
    val isPace: Boolean,
    val previouslySubmittedAnswer: Int?): BaseQuestion, Parcelable {

    /**
     * An answer of 0 still counts as a previous answer; only null means none was submitted.
     */
    override fun hasPreviousAnswer(): Boolean {
        return previouslySubmittedAnswer != null
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(paramKey)
        dest.writeString(text)
        dest.writeString(note)
        dest.writeInt(if (isSkippable) 1 else 0)
        dest.writeString(nextQuestionId)
        // For example, startQuestionnaireFlow = false writes 1 then 0, while null writes a single
        // 0. The reader reads the second int only after seeing a non-zero first.
        if (startQuestionnaireFlow != null) {
            dest.writeInt(1)
            dest.writeInt(if (startQuestionnaireFlow) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        if (hideIfAnswered != null) {
            dest.writeInt(1)
            dest.writeInt(if (hideIfAnswered) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(headerImage)
        dest.writeInt(if (isPace) 1 else 0)
        if (previouslySubmittedAnswer != null) {
            dest.writeInt(1)
            dest.writeInt(previouslySubmittedAnswer)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaceHeightQuestion> = object : Parcelable.Creator<PaceHeightQuestion> {
            override fun createFromParcel(parcel: Parcel): PaceHeightQuestion {
                // id, paramKey and text are read with !!, matching their non-null types. Every
                // other read mirrors one write step above.
                return PaceHeightQuestion(
                        id = parcel.readString()!!,
                        paramKey = parcel.readString()!!,
                        text = parcel.readString()!!,
                        note = parcel.readString(),
                        isSkippable = parcel.readInt() != 0,
                        nextQuestionId = parcel.readString(),
                        startQuestionnaireFlow = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                        hideIfAnswered = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                        headerImage = parcel.readString(),
                        isPace = parcel.readInt() != 0,
                        previouslySubmittedAnswer = if (parcel.readInt() != 0) parcel.readInt() else null)
            }

            override fun newArray(size: Int): Array<PaceHeightQuestion?> {
                return arrayOfNulls(size)
            }
        }
    }
}
